/*
 * Drives MTmodel at 720x460 through init, mouse presses, a Clear action and paint into an
 * offscreen RGB image, then checks pixel colours and the text area. Component 0 is read as the
 * text area and component 1 as the Clear button. Each test gets a fresh applet from setUp. The
 * image-based tests paint before clicking and between clicks.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/*
 * Drives MTmodel as its host does: init, mouse presses, the Clear button and paint. Needs a
 * display (xvfb-run -a).
 */
public class MTmodelTest {
	/**
	 * Color.getRGB and a TYPE_INT_RGB image's getRGB both carry alpha 0xFF, so these ints compare
	 * directly with read-back pixels.
	 */
	private static final int RED = Color.red.getRGB(), BLACK = Color.black.getRGB(), GREEN = Color.green.getRGB();
	private MTmodel applet;

	@Before
	public void setUp() {
		applet = new MTmodel();
		applet.setSize(720, 460);
		applet.init();
	}

	private BufferedImage paint() {
		BufferedImage image = new BufferedImage(720, 460, BufferedImage.TYPE_INT_RGB);
		applet.paint(image.getGraphics());
		return image;
	}

	private static int[] pixels(BufferedImage image) {
		// Row-major with scansize 720, so pixel (x,y) is at index y*720+x.
		return image.getRGB(0, 0, 720, 460, null, 0, 720);
	}

	private void press(int x, int y) {
		applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	private String text() {
		return ((TextArea) applet.getComponent(0)).getText();
	}

	// lagged point (0.5,0.5) and nonlagged point (-0.5,-0.5): a displacement of (-1,-1)
	private BufferedImage paintTwoClicks() {
		paint();
		press(125, 150);
		paint();
		press(75, 360);
		return paint();
	}

	@Test
	public void startShowsInstructionAndFrames() {
		BufferedImage image = paint();
		assertTrue(text().startsWith("Please click points"));
		// Each row is centre x, centre y, width, height; the loop checks the pixel at the left
		// edge and the one at the top edge.
		int[][] planes = { { 100, 175, 100, 100 }, { 280, 175, 141, 90 }, { 100, 335, 100, 100 },
				{ 280, 335, 141, 90 }, { 455, 255, 90, 141 }, { 630, 255, 141, 141 } };
		for (int[] p : planes) {
			assertEquals(BLACK, image.getRGB(p[0] - p[2] / 2, p[1]));
			assertEquals(BLACK, image.getRGB(p[0], p[1] - p[3] / 2));
		}
		for (int rgb : pixels(image)) {
			assertTrue(rgb != RED);
		}
	}

	@Test
	public void twoClicksDrawPointsCurvesAndPeak() {
		BufferedImage image = paintTwoClicks();
		assertTrue(text().startsWith("The velocity"));
		assertEquals(RED, image.getRGB(125, 150));
		assertEquals(RED, image.getRGB(75, 360));
		assertEquals(BLACK, image.getRGB(125, 310));
		// θ = 0 on the middle rows, so ρ = x
		assertEquals(RED, image.getRGB(280 + 25, 175));
		assertEquals(RED, image.getRGB(280 - 25, 335));
		assertEquals(RED, image.getRGB(630 - 25, 255 + 25));
		// the nine green lines meet at the peak, so each crosses a ring around it twice
		int green = 0;
		// Walks the 36 border slots of the 9x9 square centred on (605,280), the same point
		// asserted red above; corners are counted twice.
		for (int d = -4; d <= 4; d++) {
			for (int[] p : new int[][] { { d, -4 }, { d, 4 }, { -4, d }, { 4, d } }) {
				green += image.getRGB(605 + p[0], 280 + p[1]) == GREEN ? 1 : 0;
			}
		}
		// Nine lines crossing the ring twice each give at least 18 green hits.
		assertTrue(green >= 18);
	}

	@Test
	public void clickOnFrameEdgeChangesNothing() {
		int[] before = pixels(paintTwoClicks());
		// x = 100 + 100/2 lies on the top-left plane's right edge.
		press(150, 175);
		assertArrayEquals(before, pixels(paint()));
	}

	@Test
	public void clearShowsInstructionThenKeptPoints() {
		int[] start = pixels(paint());
		// A fresh applet, so the clicks start from the blank state captured above.
		setUp();
		int[] clicked = pixels(paintTwoClicks());
		Button clear = (Button) applet.getComponent(1);
		clear.dispatchEvent(new ActionEvent(clear, ActionEvent.ACTION_PERFORMED, "Clear"));
		assertArrayEquals(start, pixels(paint()));
		assertTrue(text().startsWith("Please click points"));
		// Painting once more after Clear restores the clicked image.
		assertArrayEquals(clicked, pixels(paint()));
	}

	@Test
	public void destroyStopsMousePresses() {
		paint();
		int[] before = pixels(paint());
		applet.destroy();
		press(125, 150);
		assertArrayEquals(before, pixels(paint()));
	}
}
