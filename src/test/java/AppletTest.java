/*
 * JUnit tests drive one GaaApplet built once for the class. Before each test the first problem is
 * loaded again, leftover message windows are closed and the log is cleared, so every test starts
 * from udf.par with an empty log. The helpers stand in for the user: choose and command call the
 * frame's listeners, press hands a click to GaaParams.mouseClicked, and messages collects and
 * closes the MsgDialog windows. Tests that change shared state (the checkbox, problemFiles,
 * user.dir) put it back in a finally block.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window as GaaMain builds it; the parameter tabs' buttons are pressed through
 * GaaParams' own mouse handler.
 */
public class AppletTest {
	/**
	 * Shared by every test, so its state carries over from one test to the next.
	 */
	static GaaApplet applet;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		applet = new GaaApplet();
		applet.setVisible(true);
	}

	@Before
	public void firstProblem() {
		// itemStateChanged reloads even when item 0 is already selected, giving each test a fresh
		// population.
		choose(0);
		messages();
		GaaAction.deb.clear();
	}

	static void choose(int n) {
		applet.chcProblem.select(n);
		// select alone only changes the shown item, so the listener is called by hand.
		applet.itemStateChanged(new ItemEvent(applet.chcProblem, ItemEvent.ITEM_STATE_CHANGED,
			applet.chcProblem.getSelectedItem(), ItemEvent.SELECTED));
	}

	static void command(String label) {
		for (int i = 0; i < applet.buttons.length; i++) {
			// dispatchEvent delivers the event to the button's listeners on this thread, so the
			// command has run when command returns.
			if (applet.buttons[i].getLabel().equals(label))
				applet.buttons[i].dispatchEvent(new ActionEvent(applet.buttons[i], ActionEvent.ACTION_PERFORMED, label));
		}
	}

	static void press(Component c) {
		// Goes straight to the panel's handler, bypassing the event queue, so the handler has run
		// when press returns.
		applet.params.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	/** Returns the texts of the message windows shown since the last call, and closes them. */
	static String messages() {
		String txt = "";
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
			if (w[i] instanceof MsgDialog && w[i].isShowing()) {
				// Component 0 is the label the dialog added first, holding the message text.
				txt += ((Label)((Container)w[i]).getComponent(0)).getText() + "\n";
				// Disposing the owner frame closes the dialog, as its OK button does.
				w[i].getOwner().dispose();
			}
		}
		return txt;
	}

	static String log() {
		return GaaAction.deb.getText();
	}

	/** Presses a button that opens a file dialog, and answers the dialog with the folder and file. */
	static void pressWithFile(final Button b, File folder, String file) throws Exception {
		// A FileDialog is modal and blocks its caller until hidden, so the press runs on another
		// thread.
		Thread t = new Thread() {
			public void run() {
				press(b);
			}
		};
		t.start();
		FileDialog fd = null;
		// Polls for up to 200 x 50 ms = 10 s; if no dialog shows, fd stays null and the next line
		// fails the test.
		for (int i = 0; i < 200 && fd == null; i++) {
			Thread.sleep(50);
			Window[] w = Window.getWindows();
			for (int j = 0; j < w.length; j++) {
				if (w[j] instanceof FileDialog && w[j].isShowing())
					fd = (FileDialog)w[j];
			}
		}
		fd.setDirectory(folder.getPath());
		fd.setFile(file);
		// Hiding the dialog returns control to the blocked handler with the folder and file set,
		// as if the user had chosen them.
		fd.setVisible(false);
		// Gives the handler up to 10 s to read or write the file before the test checks the
		// result.
		t.join(10000);
		fd.getOwner().dispose();
	}

	@Test
	public void opensWithTheFirstProblemAndEightTabs() {
		assertTrue(applet.params.isShowing());
		assertEquals("udf.par", applet.pop.problem.parFileName);
		// Component 0 of the tab panel holds the row of tab header buttons.
		Container headers = (Container)GaaParams.tab.getComponent(0);
		String names = "";
		for (int i = 0; i < headers.getComponentCount(); i++)
			names += ((Button)headers.getComponent(i)).getLabel() + ",";
		assertEquals("Integers,Reals,Strings,Flags,Alleles Definition,Alleles Mapping,Define Function,Strategies,", names);
	}

	@Test
	public void everyProblemStepsRunsAndReports() throws Exception {
		// Each of the five problems is loaded, stepped, run to its exit value and reported on in
		// turn.
		for (int n = 0; n < applet.problemFiles.length; n++) {
			choose(n);
			assertEquals(applet.problemFiles[n], applet.pop.problem.parFileName);
			command("Step");
			assertEquals(1, applet.pop.generation);
			assertTrue(log().contains("Mating #"));
			assertTrue(log().contains("Time for one generation"));
			command("Run");
			applet.action.join(60000);
			// join returns after 60 s even if the run goes on, so this fails when a problem does
			// not reach its exit value in time.
			assertTrue(applet.pop.exitFlag);
			assertTrue(log().contains("Current Status"));
			// The trailing space keeps, for example, generation 1 from matching a label that says
			// Generation 12.
			assertTrue(GaaApplet.statusLabel.getText().startsWith("Generation " + applet.pop.generation + " "));
			command("Population");
			command("Kids");
			command("Parameters");
			assertTrue(log().contains("Current Population"));
			assertTrue(log().contains("Current Kids"));
			assertTrue(log().contains("Title:              \t" + applet.pop.problem.problemTitle));
			assertTrue(GaaAction.deb.isShowing());
		}
	}

	@Test
	public void stopEndsARun() throws Exception {
		// A sum of squares is never below 0, so the run can only end through Stop.
		applet.pop.problem.exitValue = -100;   // a sum of squares never gets there
		command("Run");
		// Gives the thread time to run some generations.
		Thread.sleep(300);
		assertTrue(applet.action.isAlive());
		command("Stop");
		// Stop joins the thread, so it is already dead here.
		assertFalse(applet.action.isAlive());
		assertTrue(applet.pop.generation > 0);
	}

	@Test
	public void aProblemThatFailsToLoadLeavesTheLoadedOne() {
		GaaPopulation before = applet.pop;
		// Restored in finally so that later tests can still load the prisoner's dilemma.
		applet.problemFiles[4] = "missing.par";
		try {
			choose(4);
		} finally {
			applet.problemFiles[4] = "ipd.par";
		}
		assertSame(before, applet.pop);
		assertEquals(0, applet.chcProblem.getSelectedIndex());
		assertTrue(messages().contains("could not be loaded"));
		// buttons[0][1] is Update.
		press(applet.params.buttons[0][1]);     // the loaded problem still updates
		assertTrue(messages().contains("Data Updated"));
	}

	static String[] sortedChroms() {
		// Sorted so the check compares which chromosomes there are, whatever their order.
		String[] c = (String[])applet.pop.chroms.clone();
		Arrays.sort(c);
		return c;
	}

	@Test
	public void keepOldPopulationKeepsTheChromosomesAndStillRunsAfterUpdate() {
		applet.chkKeepOld.setState(true);
		// setState does not fire the listener, so it is called by hand.
		applet.itemStateChanged(new ItemEvent(applet.chkKeepOld, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
		try {
			String[] old = sortedChroms();
			command("New Population");
			assertArrayEquals(old, sortedChroms());
			press(applet.params.buttons[0][1]);   // Update reallocates the population
			assertTrue(messages().contains("Data Updated"));
			command("Step");
			assertEquals(1, applet.pop.generation);
		} finally {
			applet.chkKeepOld.setState(false);
			applet.itemStateChanged(new ItemEvent(applet.chkKeepOld, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.DESELECTED));
		}
		String[] old = sortedChroms();
		command("New Population");
		// With the box cleared a new random population is drawn, which in practice differs from
		// the old one.
		assertFalse(Arrays.equals(old, sortedChroms()));
	}

	@Test
	public void parameterButtonsUpdateResetAndReloadDefaults() {
		choose(4);   // the prisoner's dilemma, whose function needs the population
		GaaParams params = applet.params;
		// A letter O where a zero belongs, so the size is not a whole number.
		params.texts[0][0].setText(" 2O");      // Population Size
		press(params.buttons[0][1]);            // Update
		assertTrue(messages().contains("Update failed"));
		params.texts[0][0].setText(" 20");
		press(params.buttons[0][1]);
		assertTrue(messages().contains("Data Updated"));
		assertEquals(20, applet.pop.popSize);
		press(params.buttons[1][0]);            // Reset
		assertTrue(messages().contains("Parameters reset"));
		command("Step");
		assertEquals(1, applet.pop.generation);
		press(params.buttons[2][4]);            // Defaults
		assertTrue(messages().contains("Parameters reloded from default file"));
		assertSame(params.problem, applet.pop.problem);
		// The default file's Population Size is 30.
		assertEquals(" 30", params.texts[0][0].getText());
		assertEquals(30, applet.pop.popSize);
		command("Step");
		assertEquals(1, applet.pop.generation);
	}

	@Test
	public void saveThenLoadGivesBackTheSameValues() throws Exception {
		String userDir = System.getProperty("user.dir");
		// Points the file dialog's start folder at a temporary folder; the file is saved to
		// another folder, so the test checks that the dialog's chosen folder is the one used.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		try {
			GaaParams params = applet.params;
			File chosen = tmp.newFolder("chosen");   // a folder other than the start one
			params.texts[1][0].setText(" 0.65");   // Crossover Rate
			pressWithFile(params.buttons[1][3], chosen, "round.par");   // Save
			assertTrue(messages().contains("Parameters written to file"));
			assertTrue(new File(chosen, "round.par").exists());
			params.texts[1][0].setText(" 0.1");
			params.texts[0][0].setText(" 99");
			params.texts[2][7].setText(" x1");
			params.checks[3][0].setState(false);
			pressWithFile(params.buttons[0][2], chosen, "round.par");   // Load
			assertEquals(" 0.65", params.texts[1][0].getText());
			// The saved file held 30, which replaces the 99 typed after saving.
			assertEquals(" 30", params.texts[0][0].getText());
			assertEquals(" x1*x1", params.texts[2][7].getText());
			assertTrue(params.checks[3][0].getState());
			// A value that is not a number; the load message names its field.
			ProblemTest.write(new File(chosen, "bad.par"), "[Reals]\nCrossover Rate=0.6x\n");
			pressWithFile(params.buttons[0][2], chosen, "bad.par");
			assertTrue(messages().contains("Load failed: Crossover Rate is not a number"));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	@Test
	public void defineFunctionTabChecksAndCompilesTheExpression() {
		GaaParams params = applet.params;
		// 10 genes cannot be split into groups of 3 variables, while 2 gives 5 groups.
		params.txtNumGenes.setText(" 10");
		params.txtNumVariables.setText(" 3");
		press(params.udfButtons[0]);
		assertTrue(messages().contains("Genes number must be a whole number multiplication of variables number"));
		params.txtExpression.setText("x1*+");
		params.txtNumVariables.setText(" 2");
		press(params.udfButtons[0]);
		assertTrue(messages().contains("Update failed"));
		params.txtExpression.setText("x1*x1+2*x2");
		press(params.udfButtons[0]);
		assertTrue(messages().contains("Function Updated"));
		GaaProblem p = applet.pop.problem;
		assertEquals(2, p.variablesNumber);
		String chrom = applet.pop.chroms[0];
		double sum = 0;
		// Recomputes the first chromosome's value: with 2 variables each pair adds x1*x1+2*x2, for
		// example x1 = 1 and x2 = 2 add 5; a match shows the update re-evaluated the population.
		for (int i = 0; i < 10; i += 2) {
			double x1 = p.alleles[i].decodeValue(chrom.charAt(i));
			sum += x1 * x1 + 2 * p.alleles[i + 1].decodeValue(chrom.charAt(i + 1));
		}
		assertEquals(sum, applet.pop.vals[0], 1e-9);
		press(params.udfButtons[1]);            // Help
		assertTrue(GaaApplet.udfhelpwin.isShowing());
		assertTrue(GaaApplet.udfhelpwin.getText().contains("Define Function"));
	}

	@Test
	public void strategiesTabSetsTheOpponentsAndMakesANewPopulation() {
		choose(4);
		GaaParams params = applet.params;
		// Item 2 fills Input String #1 with a 21-gene strategy.
		params.chcChoice1.select(2);
		params.itemStateChanged(new ItemEvent(params.chcChoice1, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
		assertEquals("ABABABABABABABABABABB", params.txtString1.getText());
		params.txtString3.setText(" 50");
		// Not a number, so the update fails.
		params.txtString4.setText(" x");
		press(params.strategyButtons[0]);
		assertTrue(messages().contains("Update failed"));
		params.txtString4.setText(" 0");
		press(params.strategyButtons[0]);
		assertTrue(messages().contains("Function Updated"));
		assertEquals(50, applet.pop.problem.udfDouble, 0);
		assertEquals("ABABABABABABABABABABB", applet.pop.problem.inputString1);
		command("Step");
		assertEquals(1, applet.pop.generation);
		press(params.strategyButtons[1]);       // Help
		assertTrue(GaaApplet.strategyhelpwin.isShowing());
	}

	@Test
	public void alleleTablesEditAndSaveTheAlleles() {
		choose(2);
		GaaParams params = applet.params;
		GaaProblem p = applet.pop.problem;
		// Length of the tour that visits the cities in gene order.
		double before = p.function.getValue("ABCDEFGHIJ");
		// Click cell (0, 1) of the map grid, type in its editor, then click another cell
		params.mapGrid.dispatchEvent(new MouseEvent(params.mapGrid, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 19, 1, false));
		Component[] parts = params.mapGrid.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] instanceof GaaScsGText && parts[i].isVisible())
				((GaaScsGText)parts[i]).getTextBox().setText("500");
		}
		params.mapGrid.dispatchEvent(new MouseEvent(params.mapGrid, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 32, 1, false));
		assertEquals("500", params.mapGrid.getGridCell(0, 1));
		press(params.mapButtons[1]);            // Save
		// Grid column 1 of row 0 lands in mapAlleles[0][0]; moving city 0 to 500 lengthens the
		// tour.
		assertEquals(500, p.mapAlleles[0][0], 0);
		assertTrue(p.function.getValue("ABCDEFGHIJ") > before);

		// Leaving a cell unchanged keeps its text, not the one its editor shows ("0" for "0.0")
		params.defGrid.dispatchEvent(new MouseEvent(params.defGrid, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 19, 1, false));
		params.defGrid.dispatchEvent(new MouseEvent(params.defGrid, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 32, 1, false));
		assertEquals("0.0", params.defGrid.getGridCell(0, 1));
		// defButtons[0] is Initialize Table.
		press(params.defButtons[0]);            // Initialize Table, with no number of alleles
		assertTrue(messages().contains("Number of alleles not defined"));
		// Column 2 of the allele grid lands in the allele's max.
		params.defGrid.setGridCell(0, 2, "12");
		press(params.defButtons[2]);            // Save
		assertEquals(12, p.alleles[0].max, 0);
	}

	/**
	 * The timeout fails the test if setIcon waits forever on an image that cannot load.
	 */
	@Test(timeout = 20000)
	public void anImageThatFailsToLoadDoesNotHang() {
		new ImageCanvas(new Panel()).setIcon(new File(tmp.getRoot(), "none.gif").getPath());
	}
}
