/**
 * The main window's run thread: it runs new generations until the population reaches its
 * exit value or the user stops it. It also holds the log that GaaMisc.dbg writes to.
 */
public class GaaAction extends Thread {
	public static GaaLog deb;
	GaaPopulation pop;
	/**
	 * volatile, because the window's thread sets it while the run loop reads it.
	 */
	volatile boolean stopFlag = false;


	public GaaAction(GaaPopulation pl) {
		pop = pl;
	}

	public void run() {
		// A stop takes effect only between generations, never inside one.
		while (!pop.exitFlag && !stopFlag)
			pop.newGeneration();
		deb.showMsg(pop.popStatusString());
		GaaApplet.showStatus(pop);
	}

	public void stopRun() {
		stopFlag = true;
	}
}
