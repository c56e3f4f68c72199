/*
 * Builds the main frame around a drop-down of five shipped problem files and nine command buttons,
 * and keeps one problem loaded at a time. loadProblem makes a GaaProblem, then a GaaPopulation
 * from it and a GaaParams panel from both, and swaps that panel into the centre. Run starts a
 * GaaAction thread over the current population. Run, Stop, Step, New Population and a problem
 * change first call stopRun, which sets the thread's stop flag and joins it, so those commands
 * never touch the population while a run is still going. GaaAction calls the static showStatus
 * when its run ends.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The main window: a choice of the shipped problems, the commands that run the evolution and
 * show its reports, the parameters panel of the loaded problem and the status line.
 */
public class GaaApplet extends Frame implements ActionListener, ItemListener, WindowListener {
	// Runs as an application; there is no applet host to make it "Applet"
	public static String gaaAppMode = "Application";
	/**
	 * Set from the Keep old population checkbox in itemStateChanged.
	 */
	public static boolean keepOldPop = false;
	/**
	 * The folder holding udf.par; problem files and the help texts are resolved against it.
	 */
	public static URL mainDir;
	public static Label statusLabel;
	public static GaaLog udfhelpwin;
	public static GaaLog strategyhelpwin;

	/**
	 * Parallel to problemNames: the chosen item's index picks the file to load.
	 */
	String problemFiles[] = {"udf.par", "udfdef.par", "tsp.par", "tspmap.par", "ipd.par"};
	String problemNames[] = {"User defined function", "User defined function with allele table",
		"Travelling salesman (circle)", "Travelling salesman (map file)", "Iterated prisoner's dilemma"};
	/**
	 * The first four buttons go on the top row, the rest on the second.
	 */
	String commands[] = {"Run", "Stop", "Step", "New Population", "Population", "Kids", "Status", "Parameters", "Log"};
	Button buttons[];
	Choice chcProblem;
	Checkbox chkKeepOld;
	/**
	 * Index of the problem now shown; the choice is set back to it when another problem fails to
	 * load.
	 */
	int loaded = 0;
	GaaPopulation pop;
	GaaParams params;
	GaaAction action;


	public GaaApplet() {
		super("Genetic Algorithm Workbench");
		// GaaMisc is constructed before its deb log is copied into GaaAction.deb, the log that
		// reports and runs write to.
		new GaaMisc();
		GaaAction.deb = GaaMisc.deb;
		try {
			// Resolving "." against the udf.par resource gives the folder that contains it.
			mainDir = new URL(GaaApplet.class.getResource(problemFiles[0]), ".");
			udfhelpwin = makeHelpWindow("Define Function Help", "udfhelp.txt");
			strategyhelpwin = makeHelpWindow("Strategies Help", "strategyhelp.txt");
		} catch (MalformedURLException e) {
			GaaAction.deb.debug("GaaApplet mainDir error : " + e.toString());
		}

		Panel top = new Panel(new GridLayout(2, 1));
		Panel row1 = new Panel();
		Panel row2 = new Panel();
		top.add(row1);
		top.add(row2);
		chcProblem = new Choice();
		for (int i = 0; i < problemNames.length; i++)
			chcProblem.addItem(problemNames[i]);
		chcProblem.addItemListener(this);
		row1.add(new Label("Problem:"));
		row1.add(chcProblem);
		buttons = new Button[commands.length];
		for (int i = 0; i < commands.length; i++) {
			buttons[i] = new Button(commands[i]);
			buttons[i].addActionListener(this);
			if (i < 4) row1.add(buttons[i]);
			else       row2.add(buttons[i]);
		}
		chkKeepOld = new Checkbox("Keep old population");
		chkKeepOld.addItemListener(this);
		row2.add(chkKeepOld);
		statusLabel = new Label();

		setLayout(new BorderLayout());
		add("North", top);
		add("South", statusLabel);
		addWindowListener(this);
		// A problem must be loaded before any command, since every command uses pop.
		loadProblem(0);
		setSize(800, 560);
	}

	private GaaLog makeHelpWindow(String title, String file) throws MalformedURLException {
		GaaLog win = new GaaLog(title);
		win.showMsg(GaaMisc.getTextFromFile(new URL(mainDir, file)));
		win.reshape(80, 60, 560, 400);
		return win;
	}

	/**
	 * Loads a shipped problem with a new population and parameters panel; when it fails to
	 * load, the problem loaded before stays.
	 */
	void loadProblem(int n) {
		GaaProblem problem = new GaaProblem(mainDir, problemFiles[n]);
		// success is a static of GaaProblem, so it is read only after the constructor has run.
		if (!GaaProblem.success) {
			MsgDialog.msg("Error", "Problem " + problemFiles[n] + " could not be loaded", 16, 0);
			chcProblem.select(loaded);
			return;
		}
		// The running thread is stopped only once the new problem has loaded, so a failed load
		// leaves a run going.
		stopRun();
		loaded = n;
		// Only one parameters panel may sit in the centre, so the old one goes first.
		if (params != null) remove(params);
		pop = new GaaPopulation(problem);
		params = new GaaParams(problem, pop);
		add("Center", params);
		// Lays out the newly added panel.
		validate();
		showStatus(pop);
	}

	private void stopRun() {
		if (action != null) {
			action.stopRun();
			try {
				// Waits until the thread's loop sees stopFlag, so the generation in progress
				// finishes first; an interrupt just ends the wait.
				action.join();
			} catch (InterruptedException e) {
			}
		}
	}

	static void showStatus(GaaPopulation pop) {
		statusLabel.setText("Generation " + pop.generation + "   Best value: " + GaaMisc.gaaFormat.format(pop.bestVal));
	}

	private void report(String txt) {
		GaaAction.deb.showMsg(txt);
		GaaAction.deb.show();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("Run")) {
			stopRun();
			// A Thread can be started only once, so each Run makes a new GaaAction.
			action = new GaaAction(pop);
			statusLabel.setText("Running...");
			action.start();
		} else if (cmd.equals("Stop")) {
			stopRun();
		} else if (cmd.equals("Step")) {
			stopRun();
			pop.runEvolution(1);
			showStatus(pop);
		} else if (cmd.equals("New Population")) {
			stopRun();
			pop.initPopulation();
			showStatus(pop);
		} else if (cmd.equals("Population")) {
			// The report commands leave a run going.
			report(pop.poplistTableString());
		} else if (cmd.equals("Kids")) {
			report(pop.poplistTableKids());
		} else if (cmd.equals("Status")) {
			report(pop.popStatusString());
		} else if (cmd.equals("Parameters")) {
			report(pop.problem.parameterString());
		} else if (cmd.equals("Log")) {
			GaaAction.deb.show();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// chcProblem and chkKeepOld are the only item sources.
		if (e.getSource() == chcProblem)
			loadProblem(chcProblem.getSelectedIndex());
		else
			keepOldPop = chkKeepOld.getState();
	}

	public void windowClosing(WindowEvent ev) {
		// Closing the window ends the whole program.
		System.exit(0);
	}

	public void windowClosed(WindowEvent ev) { }
	public void windowActivated(WindowEvent ev) { }
	public void windowDeactivated(WindowEvent ev) { }
	public void windowOpened(WindowEvent ev) { }
	public void windowIconified(WindowEvent ev) { }
	public void windowDeiconified(WindowEvent ev) { }
}
