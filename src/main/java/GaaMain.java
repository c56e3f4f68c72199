/**
 * GaaApplet may be turned into an application by starting this class.
 */
public class GaaMain {
	public static void main(String args[]) {
		System.out.println("GaaMain is on");

		// Runs the applet class as a plain program; no applet context is supplied.
		GaaApplet applet = new GaaApplet();
		applet.setVisible(true);
	}
}
