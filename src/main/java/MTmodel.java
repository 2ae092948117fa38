/*
 * Interactive drawing of how two clicked points give a velocity. Mouse presses are stored and
 * trigger a repaint. paint uses set_xy to assign each press to the upper (lagged) or lower
 * (non-lagged) x-y plane and draws each point's sinusoid ρ = x cosθ + y sinθ on its ρ-θ plane. It
 * then draws τ = ½(Δx cosθ + Δy sinθ) on the correlation plane and turns sampled τ values into
 * lines on the motion-detection plane, whose common crossing is the red peak at ½(Δx, Δy). The
 * clear_on flag is set by the Clear button and reset by paint; it decides whether a paint shows
 * only the frames and instructions or every curve.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mtlib.MtGraphLib;

public final class MTmodel extends Applet implements MouseListener, ActionListener {
	public String copyright = "Copyright (C) 2001-2003 Example Corp.";
	public String author = "J. Doe (jdoe@mail.example)";
	public String pubdate = "December 4, 2003";
	public String message = "This source code is not released to the public.";
	/*
	 * Table
	 */
	private double scale = 50.0; // resolution(range=-1~1)
	private int xyWidth = 100, xyHeight = 100;
	private int rtWidth = 141, rtHeight = 90;
	/**
	 * Centres come from the plane sizes plus 50-60 px gaps: the x-y centres are (100,175) and
	 * (100,335), the ρ-θ centres (280,175) and (280,335), the correlation centre (455,255) and the
	 * motion-detection centre (630,255).
	 */
	private int xyCenX0 = xyWidth / 2 + 50;
	private int rtCenX0 = xyCenX0 + xyWidth / 2 + rtWidth / 2 + 60;
	private int rtCenY0 = rtHeight / 2 + 130;
	private int xyCenY0 = rtCenY0;
	// second row keeps the same columns as the first
	private int xyCenX1 = xyCenX0;
	private int rtCenX1 = rtCenX0;
	private int rtCenY1 = rtCenY0 + rtHeight + 70;
	private int xyCenY1 = rtCenY1;
	/**
	 * The correlation frame is the ρ-θ frame turned on its side, so θ runs across its 90 columns.
	 */
	private int ccWidth = rtHeight, ccHeight = rtWidth;
	private int ccCenX = rtCenX0 + rtWidth / 2 + ccWidth / 2 + 60;
	private int ccCenY = (rtCenY0 + rtCenY1) / 2;
	private int mdcWidth = ccHeight, mdcHeight = ccHeight;
	private int mdcCenX = ccCenX + ccWidth / 2 + mdcWidth / 2 + 60;
	private int mdcCenY = ccCenY;
	/*
	 * Variables for initial points (x0,y0) and velocity points (x1,y1)
	 */
	private double xVal0 = 0.0, yVal0 = 0.0;
	/**
	 * Coordinates are pixel offsets from a plane centre divided by scale, with y pointing up.
	 */
	private double xVal1 = 0.0, yVal1 = 0.0;
	/**
	 * Raw pixel position of the last mouse press, read later by paint.
	 */
	private int xPos = 0, yPos = 0;
	/**
	 * Pixel positions of the current upper and lower points; init puts them at the plane centres
	 * and set_xy replaces them.
	 */
	private int xPos0, yPos0, xPos1, yPos1;
	/*
	 * Clear Button
	 */
	private Button clear_bt;
	/**
	 * While true, the next paint draws only the frames and the first instruction.
	 */
	private boolean clear_on = true;
	/*
	 * Text Message
	 */
	private TextArea textarea;
	private String[] note;

	public void init() {
		addMouseListener(this); // Mouse
		setLayout(null);
		/*
		 * Instruction
		 */
		{ // text area
			textarea = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
			textarea.setSize(600, 60);
			textarea.setLocation(50, 15);
			textarea.setEditable(false);
			add(textarea);

			clear_bt = new Button("Clear");
			clear_bt.addActionListener(this);
			clear_bt.setSize(50, 30);
			clear_bt.setLocation(650, 410);
			add(clear_bt);
		}
		note = new String[3];
		init_note();
		// Before any click the points sit at (100,175) and (100,335) and their unit values stay 0.
		xPos0 = xPos + xyCenX0;
		yPos0 = yPos + xyCenY0;
		xPos1 = xPos + xyCenX1;
		yPos1 = yPos + xyCenY1;
	} /* init() */

	public void init_note() {
		note[0] = "Please click points on the lagged and non-lagged retinal cell arrays, respectively.";
		note[1] = "The velocity of a moving dot on the retinal cell array, from lagged to non-lagged, can be detected as the intersection of green lines on the motion-detection cell array.";
		note[2] = "";
	}

	public void destroy() {
		removeMouseListener(this);
	}

	public void paint(Graphics g) {
		// for draw a line
		int j0, i0;
		int j1, i1;
		g.setColor(getBackground());
		// The background is filled here because update skips AWT's own clearing.
		g.fillRect(0, 0, 720, 460);
		g.setColor(Color.black);
		draw_frames(g);
		draw_captions(g);
		// On the first paint, or after Clear, it returns early and skips the curves and the peak.
		// Resetting the flag makes the next repaint draw everything. The stored points are not
		// reset, so earlier points show again.
		if (clear_on) {
			textarea.setText(note[0]);
			clear_on = false;
			return;
		} else {
			textarea.setText(note[1]);
			// Assigns the last press to one plane; a press outside both planes leaves both points
			// unchanged.
			set_xy(xPos, yPos);
			g.setColor(Color.red);
			MtGraphLib.drawPoint(g, xPos0, yPos0, 5);
			j0 = i0 = 0;
			for (int i = 0; i < rtHeight; i++) {
				// θ falls from π/2 at i=0 to -44π/90 at i=89, so the top row is 90°. Example: a
				// click at (125,150) gives (0.5,0.5); at i=45, θ=0, ρ=0.5, and the pixel is
				// (305,175).
				double thtaVal = ((double) (rtHeight / 2 - i) / rtHeight) * Math.PI;
				double rhoVal = xVal0 * Math.cos(thtaVal) + yVal0 * Math.sin(thtaVal);
				j1 = rtCenX0 + (int) (rhoVal * scale);
				i1 = rtCenY0 - rtHeight / 2 + i;
				// Seeding the previous point with the first sample avoids a stray segment from
				// (0,0).
				if (i == 0) { // first line
					j0 = j1;
					i0 = i1;
				}
				// A segment is drawn only when both ends lie in the upper ρ-θ frame, so the
				// sinusoid is clipped at its sides.
				if ((within_rt(j1, i1) == 0) && (within_rt(j0, i0) == 0)) {
					g.drawLine(j0, i0, j1, i1);
				}
				j0 = j1;
				i0 = i1; // next point
			}
			set_xy(xPos, yPos);
			g.setColor(Color.black);
			// The upper point, shifted 160 px down into the lower plane, marks where the motion
			// started.
			MtGraphLib.drawPoint(g, xPos0, yPos0 + xyCenY1 - xyCenY0, 3); // show previous point
			g.setColor(Color.red);
			MtGraphLib.drawPoint(g, xPos1, yPos1, 5);
			j0 = i0 = 0;
			for (int i = 0; i < rtHeight; i++) {
				double thtaVal = ((double) (rtHeight / 2 - i) / rtHeight) * Math.PI;
				double rhoVal = xVal1 * Math.cos(thtaVal) + yVal1 * Math.sin(thtaVal);
				j1 = rtCenX1 + (int) (rhoVal * scale);
				i1 = rtCenY1 - rtHeight / 2 + i;
				if (i == 0) { // first line
					j0 = j1;
					i0 = i1;
				}
				// The same clipping, against the lower ρ-θ frame.
				if ((within_rt(j1, i1) == 1) && (within_rt(j0, i0) == 1)) {
					g.drawLine(j0, i0, j1, i1);
				}
				j0 = j1;
				i0 = i1; // next point
			}
			g.setColor(Color.red);
			j0 = i0 = 0; // dummy
			for (int i = 0; i < ccWidth; i++) {
				// Here θ grows from left to right from -π/2. τ is half the displacement's
				// projection onto direction θ. This curve is not clipped.
				double thtaVal = ((double) (i - ccWidth / 2) / ccWidth) * Math.PI;
				double tauVal = .5 * ((xVal1 - xVal0) * Math.cos(thtaVal) + (yVal1 - yVal0) * Math.sin(thtaVal));
				j1 = ccCenX - ccWidth / 2 + i;
				i1 = ccCenY - (int) (tauVal * scale);
				if (i == 0) {
					j0 = j1;
					i0 = i1;
				}
				g.drawLine(j0, i0, j1, i1);
				j0 = j1;
				i0 = i1; // next value
			}
			/*
			 * Draw on Motion Detection Cells
			 */
			g.setColor(Color.green);
			// Samples j = 3, 13, …, 83 (nine columns) with θ = (j-45)/45·π/2; for example j=3
			// gives about -1.47 rad.
			for (int j = 3; j < ccWidth; j += 10) {
				double thtaVal = ((double) j - ccWidth / 2) / (ccWidth / 2) * (Math.PI / 2);
				double tauVal = .5 * ((xVal1 - xVal0) * Math.cos(thtaVal) + (yVal1 - yVal0) * Math.sin(thtaVal));
				MtGraphLib.drawPoint(g, (ccCenX - ccWidth / 2 + j), (ccCenY - (int) (tauVal * scale)), 3);
				// Each sample gives the line τx cosθ + τy sinθ = τ·scale in pixels. For |θ| > π/4
				// it solves for the vertical offset per column, otherwise for the horizontal
				// offset per row. This keeps the divisor's magnitude at or above about 0.707.
				if (thtaVal < -Math.PI / 4 || thtaVal > Math.PI / 4) { // horizontal
					for (int i = 0; i < mdcWidth; i++) {
						int j_offset = i - mdcWidth / 2;
						int i_offset = (int) ((tauVal * scale - j_offset * Math.cos(thtaVal)) / Math.sin(thtaVal));
						j1 = j_offset + mdcCenX;
						i1 = mdcCenY - i_offset;
						// Only points inside the motion-detection frame are plotted.
						if (Math.abs(i_offset) < mdcHeight / 2) { // inside the plane
							MtGraphLib.drawPoint(g, j1, i1, 1);
						}
					}
				} else { // vertical
					for (int i = 0; i < mdcHeight; i++) {
						int i_offset = i - mdcHeight / 2;
						int j_offset = (int) ((tauVal * scale - i_offset * Math.sin(thtaVal)) / Math.cos(thtaVal));
						j1 = j_offset + mdcCenX;
						i1 = mdcCenY - i_offset;
						if (Math.abs(j_offset) < mdcWidth / 2) { // inside the plane
							MtGraphLib.drawPoint(g, j1, i1, 1);
						}
					}
				}
			}
			g.setColor(Color.black);
		}
		/*
		 * Plot Peak of Correlation on Motion-Detection Cells
		 */
		{
			g.setColor(Color.red);
			// The point ½(Δx,Δy) satisfies every green line's equation, so this is their crossing.
			// Example: Δ=(0.4,-0.2) gives (640,260).
			MtGraphLib.drawPoint(g, mdcCenX + (int) ((xVal1 - xVal0) * .5 * scale), mdcCenY - (int) ((yVal1 - yVal0) * .5 * scale), 5);
		}
		g.setColor(Color.black);
	} /* paint() */

	/**
	 * Calls paint directly, without a clear first; paint's fill erases the old picture.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Only the pixel is stored; paint decides which plane it belongs to.
		xPos = e.getX();
		yPos = e.getY();
		repaint();
	}

	public void mouseReleased(MouseEvent e) {
	}

	/*
	 * Draw Plane Frames
	 */
	private void draw_frames(Graphics g) {
		MtGraphLib.drawPlaneFrame(g, xyCenX0, xyCenY0, xyWidth, xyHeight);
		MtGraphLib.drawPlaneFrame(g, rtCenX0, rtCenY0, rtWidth, rtHeight);
		MtGraphLib.drawPlaneFrame(g, xyCenX1, xyCenY1, xyWidth, xyHeight);
		MtGraphLib.drawPlaneFrame(g, rtCenX1, rtCenY1, rtWidth, rtHeight);
		MtGraphLib.drawPlaneFrame(g, ccCenX, ccCenY, ccWidth, ccHeight);
		MtGraphLib.drawPlaneFrame(g, mdcCenX, mdcCenY, mdcWidth, mdcHeight);
	} /* draw_frames() */

	/*
	 * Draw captions
	 */
	private void draw_captions(Graphics g) {
		/*
		 * Captions for Planes ex. x,y,rho,theta,tau
		 */
		g.drawString("x", xyCenX0, xyCenY0 + xyHeight / 2 + 20);
		g.drawString("y", xyCenX0 - xyWidth / 2 - 20, xyCenY0);
		g.drawString("ρ", rtCenX0, rtCenY0 + rtHeight / 2 + 20);
		g.drawString("θ", rtCenX0 - rtWidth / 2 - 20, rtCenY0);
		g.drawString( " 90°", rtCenX0 - rtWidth / 2 - 30, rtCenY0 - rtHeight / 2 + 5);
		g.drawString("-90°", rtCenX0 - rtWidth / 2 - 30, rtCenY0 + rtHeight / 2 + 5);
		g.drawString("x", xyCenX1, xyCenY1 + xyHeight / 2 + 20);
		g.drawString("y", xyCenX1 - xyWidth / 2 - 20, xyCenY1);
		g.drawString("ρ", rtCenX1, rtCenY1 + rtHeight / 2 + 20);
		g.drawString("θ", rtCenX1 - rtWidth / 2 - 20, rtCenY1);
		g.drawString( " 90°", rtCenX1 - rtWidth / 2 - 30, rtCenY1 - rtHeight / 2 + 5);
		g.drawString("-90°", rtCenX1 - rtWidth / 2 - 30, rtCenY1 + rtHeight / 2 + 5);
		g.drawString("θ", ccCenX, ccCenY + ccHeight / 2 + 20);
		g.drawString("τ", ccCenX - ccWidth / 2 - 20, ccCenY);
		g.drawString("-90°", ccCenX - ccWidth / 2 - 10, ccCenY + ccHeight / 2 + 20);
		g.drawString( " 90°", ccCenX + ccWidth / 2 - 10, ccCenY + ccHeight / 2 + 20);
		g.drawString("τx", mdcCenX, mdcCenY + mdcHeight / 2 + 20);
		g.drawString("τy", mdcCenX - mdcWidth / 2 - 20, mdcCenY);
		g.drawString("(Vx,Vy)=2(τx,τy)", mdcCenX - 45, mdcCenY - mdcHeight / 2 - 30);
		/*
		 * captions for planes
		 */
		{
			int v_adj = 95;
			g.drawString("Retinal cell array", 50, v_adj);
			g.drawString("NDS Simple", 250, v_adj);
			g.drawString("DS Complex", 420, v_adj);
			g.drawString("Motion-detection", 580, v_adj);
			g.drawString("Lagged", xyCenX0 - 30, xyCenY0 - 60);
			g.drawString("Nonlagged", xyCenX0 - 30, xyCenY1 - 60);
		}
		/*
		 * captions for mappings
		 */
		{
			int v_adj = 410, inc = 16;
			g.setColor(Color.blue);
			g.drawString("Hough", 150, v_adj);
			g.drawString("transform", 150, v_adj + inc);
			g.drawString("Spatio-temporal", 340, v_adj);
			g.drawString("correlation", 340, v_adj + inc);
			g.drawString("Inverse Hough", 500, v_adj);
			g.drawString("transform", 500, v_adj + inc);
			g.setColor(Color.black);
		}
	} /* draw_captions() */

	/**
	 * Pixels are converted to units with y pointing up, and a point is accepted only strictly
	 * within 50 px of a plane centre. Returns 0 for the upper plane, 1 for the lower, and -1 for
	 * neither.
	 */
	private int set_xy(int x, int y) {
		double xVal, yVal;
		// A press at (125,150) gives (0.5,0.5) on the upper plane. A press at (125,310) fails
		// there (yVal -2.7) and gives (0.5,0.5) on the lower plane.
		xVal = (x - xyCenX0) / scale;
		yVal = (xyCenY0 - y) / scale;
		if (Math.abs(xVal) < 1.0 && Math.abs(yVal) < 1.0) {
			xPos0 = x;
			yPos0 = y;
			xVal0 = xVal;
			yVal0 = yVal;
			return (0);
		} else {
			xVal = (x - xyCenX1) / scale;
			yVal = (xyCenY1 - y) / scale;
			if (Math.abs(xVal) < 1.0 && Math.abs(yVal) < 1.0) {
				xPos1 = x;
				yPos1 = y;
				xVal1 = xVal;
				yVal1 = yVal;
				return (1);
			} else {
				return (-1);
			}
		}
	} /* set_xy() */

	// return 0 or 1 for the x-y plane containing the point, -1 if none does
	private int within_xy(int x, int y) {
		// With integer half sizes of 50 and a strict test, points on the frame border are
		// excluded.
		if (Math.abs(x - xyCenX0) < xyWidth / 2 && Math.abs(y - xyCenY0) < xyHeight / 2) {
			return (0);
		} else if (Math.abs(x - xyCenX1) < xyWidth / 2 && Math.abs(y - xyCenY1) < xyHeight / 2) {
			return (1);
		} else {
			return (-1);
		}
	}

	/**
	 * Converts a pixel to ρ and to θ in radians, with the frame edges at ±π/2, and reports which
	 * ρ-θ plane it falls in; nothing is stored.
	 */
	private int set_rt(int x, int y) {
		double rhoVal, thtaVal;
		rhoVal = (x - rtCenX0) / scale;
		thtaVal = (double) (rtCenY0 - y) / (rtHeight / 2) * (Math.PI / 2);
		if (Math.abs(rhoVal) < 1.414 && Math.abs(thtaVal) < Math.PI / 2) {
			return (0);
		} else {
			rhoVal = (x - rtCenX1) / scale;
			thtaVal = (double) (rtCenY1 - y) / (rtHeight / 2) * (Math.PI / 2);
			if (Math.abs(rhoVal) < 1.414 && Math.abs(thtaVal) < Math.PI / 2) {
				return (1);
			} else {
				return (-1);
			}
		}
	} /* set_rt() */

	// return 0 or 1 for the rho-theta plane containing the point, -1 if none does
	private int within_rt(int x, int y) {
		// The half sizes are 70 (141/2 in integer division) and 45.
		if (Math.abs(x - rtCenX0) < rtWidth / 2 && Math.abs(y - rtCenY0) < rtHeight / 2) {
			return (0);
		} else if (Math.abs(x - rtCenX1) < rtWidth / 2 && Math.abs(y - rtCenY1) < rtHeight / 2) {
			return (1);
		} else {
			return (-1);
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Only the Clear button registers this listener; only the flag changes, so the next paint
		// shows the empty frames.
		clear_on = true;
		repaint();
	}
}
