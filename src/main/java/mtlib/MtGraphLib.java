package mtlib;

import java.awt.Graphics;

public final class MtGraphLib {
	/*
	 * Fill a size x size square centred on (x,y) in the current colour; size 1 sets one pixel.
	 */
	public static void drawPoint(Graphics g, int x, int y, int size) {
		g.fillRect(x - size / 2, y - size / 2, size, size);
	} /* drawPoint() */

	/*
	 * Outline a width x height plane centred on (cenX,cenY) in the current colour, its edges at
	 * the half sizes that MTmodel clips to.
	 */
	public static void drawPlaneFrame(Graphics g, int cenX, int cenY, int width, int height) {
		g.drawRect(cenX - width / 2, cenY - height / 2, width, height);
	} /* drawPlaneFrame() */
}
