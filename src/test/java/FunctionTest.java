/*
 * Builds each problem from a shipped parameter file found beside udf.par. It then either drives
 * the problem's population or calls its function's getValue directly, and compares the result with
 * values worked out by hand. Weights and input strings are changed on a loaded problem between
 * calls, so later assertions depend on the assignments made before them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The problem functions, through the problems as the program loads them.
 */
public class FunctionTest {
	static final String TFT  = "ABABABABABABABABABABB";
	static final String ALLD = "AAAAAAAAAAAAAAAAAAAAA";
	static final String ALLC = "BBBBBBBBBBBBBBBBBBBBB";
	static URL dir;

	@BeforeClass
	public static void openLog() throws Exception {
		new GaaMisc();
		GaaAction.deb = GaaMisc.deb;
		// Resolving "." against the udf.par resource gives the folder that holds it, so every
		// parameter file the tests name is found beside it.
		dir = new URL(GaaApplet.class.getResource("udf.par"), ".");
	}

	@Test
	public void everyShippedProblemReachesItsExitValue() {
		String[] files = {"udf.par", "udfdef.par", "tsp.par", "tspmap.par", "ipd.par"};
		for (int i = 0; i < files.length; i++) {
			GaaProblem p = new GaaProblem(dir, files[i]);
			GaaPopulation pop = new GaaPopulation(p);
			// At most 5000 generations; the loop stops once exitFlag is set, and a failure message
			// reports the best value reached.
			for (int g = 0; g < 5000 && !pop.exitFlag; g++)
				pop.newGeneration();
			assertTrue(files[i] + " best " + pop.bestVal, pop.exitFlag);
		}
		GaaPopulation pop = new GaaPopulation(new GaaProblem(dir, "udf.par"));
		pop.runEvolution(0);   // runs until the exit value, here a minimum
		assertTrue(pop.exitFlag);
		assertTrue(pop.generation > 0);
	}

	@Test
	public void theBestValueLeadsTheMaximisedPopulation() {
		GaaPopulation pop = new GaaPopulation(new GaaProblem(dir, "ipd.par"));
		for (int g = 0; g < 100; g++) {
			pop.newGeneration();
			// After every generation vals[0] must be at least each other entry, so the top value
			// stays in slot 0.
			for (int i = 1; i < pop.popSize; i++)
				assertTrue("generation " + g, pop.vals[0] >= pop.vals[i]);
		}
	}

	@Test
	public void tourLengthFollowsTheMap() {
		GaaProblem p = new GaaProblem(dir, "tsp.par");
		// A chord is 2r·sin(θ/2), so 200 means a radius of 100 and π/10 is half the angle between
		// ten evenly spaced points.
		double side = 200 * Math.sin(Math.PI / 10);      // chord between neighbours on the circle
		double skip = 200 * Math.sin(2 * Math.PI / 10);  // chord over one city
		assertEquals(10 * side, p.function.getValue("ABCDEFGHIJ"), 1e-9);
		// Swapping B and C gives the skips A-C and B-D and the neighbour edges C-B plus the seven
		// from D round to A: 8 sides and 2 skips.
		assertEquals(8 * side + 2 * skip, p.function.getValue("ACBDEFGHIJ"), 1e-9);
		assertEquals(2, p.functionCalls);
		p.mapAlleles[0][0] += 50;   // what the Alleles Mapping tab's Save does
		// The map is read on every call, so moving the first city lengthens the tour.
		assertTrue(p.function.getValue("ABCDEFGHIJ") > 10 * side + 1);
	}

	@Test
	public void strategiesScoreTheirMeanPayoffPerRound() {
		GaaProblem p = new GaaProblem(dir, "ipd.par");
		GaaPopulation pop = new GaaPopulation(p);
		for (int i = 0; i < pop.popSize; i++)
			pop.chroms[i] = ALLD;
		p.function.preBreed();
		p.udfDouble = 0;
		p.udfInteger = 0;
		assertEquals(0.95, p.function.getValue(TFT), 1e-9);   // 0 then 19 rounds of 1, over 20
		assertEquals(0, p.function.getValue(ALLC), 1e-9);
		p.inputString2 = ALLC;
		// udfInteger 100 weights only the game against inputString2: ALLD against ALLC scores 5.
		p.udfInteger = 100;
		assertEquals(5, p.function.getValue(ALLD), 1e-9);
		p.inputString1 = TFT;
		p.udfDouble = 50;
		p.udfInteger = 0;
		// Half the population score 0.95, plus half of TFT's score against inputString1, itself
		// TFT, which is 3.
		assertEquals(0.5 * 0.95 + 0.5 * 3, p.function.getValue(TFT), 1e-9);
		p.inputString1 = "ABAB";   // not 21 genes: counts for nothing
		assertEquals(0.95, p.function.getValue(TFT), 1e-9);
		// Tit for two tats: 0 in the first two rounds, then 1; two nice strategies cooperate throughout
		assertEquals(0.9, GaaFunction.play("ABABBBBBABABBBBBBBBBB", ALLD), 1e-9);
		assertEquals(3, GaaFunction.play("AAAAABABAAAAABABABABB", TFT), 1e-9);
	}

	@Test
	public void expressionIsSummedOverGroupsOfVariables() {
		GaaProblem p = new GaaProblem(dir, "udfdef.par");
		// (x1-1)^2+(x2-2)^2+(x3-3)^2 over the groups (1,2,3) and (0,0,0)
		String chrom = "" + p.alleles[0].encodeValue(1) + p.alleles[1].encodeValue(2) + p.alleles[2].encodeValue(3)
			+ p.alleles[3].encodeValue(0) + p.alleles[4].encodeValue(0) + p.alleles[5].encodeValue(0);
		// Group (1,2,3) adds 0 and group (0,0,0) adds 1+4+9, giving 14.
		assertEquals(14, p.function.getValue(chrom), 1e-9);

		p.udfExpression = "x1*+";
		assertFalse(p.function.initFunction());
		// A failed compile leaves getValue returning -12345, the same value JelProcs.calc gives
		// for that expression.
		assertEquals(-12345, p.function.getValue(chrom), 0);   // not the expression before
		assertEquals(-12345, JelProcs.calc("x1*+", new double[] {0, 1}), 0);
	}
}
