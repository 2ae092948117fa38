/*
 * Stand-in for the applet host (a browser's Java plug-in or appletviewer), which this JDK no longer
 * has. It does the host's part only: create MTmodel, size it as the page did, init() and start(),
 * show it; stop() and destroy() when the window closes. Run after the build:
 * java -cp target/classes stubs/AppletViewer.java
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletViewer {
	public static void main(String[] args) {
		MTmodel applet = new MTmodel();
		Frame frame = new Frame("MTmodel");
		applet.setSize(720, 460);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
