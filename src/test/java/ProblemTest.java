/*
 * Loads shipped and hand-written parameter, definition and map files and checks the resulting
 * problem model, the FileInput record reader, single alleles, number formatting, and the crossover
 * and inversion operators. Each variant file is a shipped file with one setting changed by string
 * replacement, written to a temporary folder. GaaProblem.success is static and reflects the last
 * problem built, so every check of it directly follows that construction.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The problem model: parameter files, alleles, crossover, inversion, map and definition files.
 */
public class ProblemTest {
	static URL dir;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void openLog() throws Exception {
		new GaaMisc();
		GaaAction.deb = GaaMisc.deb;
		dir = new URL(GaaApplet.class.getResource("udf.par"), ".");
	}

	/**
	 * Reads a shipped file as text so that a test can edit it and write it out as a variant.
	 */
	static String read(String name) throws Exception {
		return GaaMisc.getTextFromFile(new URL(dir, name));
	}

	static void write(File file, String text) throws Exception {
		FileWriter fw = new FileWriter(file);
		fw.write(text);
		fw.close();
	}

	@Test
	public void everyShippedProblemLoads() {
		String[] files = {"udf.par", "udfdef.par", "tsp.par", "tspmap.par", "ipd.par"};
		for (int i = 0; i < files.length; i++) {
			GaaProblem p = new GaaProblem(dir, files[i]);
			assertTrue(files[i], GaaProblem.success);
			// Each problem holds one allele per gene.
			assertEquals(files[i], p.genesNumber, p.alleles.length);
			assertNotNull(p.crossover);
			assertNotNull(p.mutation);
			assertNotNull(p.inversion);
			assertNotNull(p.function);
		}
		GaaProblem def = new GaaProblem(dir, "udfdef.par");
		assertEquals(3, def.variablesNumber);
		assertEquals(0.5, def.inversionShuffle, 0);
		assertEquals(2, def.alleles[0].max, 0);   // from udfdef.def, not the common Max Value 6
		assertEquals(4, def.alleles[4].max, 0);
		GaaProblem map = new GaaProblem(dir, "tspmap.par");
		assertEquals(12, map.mapAlleles.length);
		assertEquals(10, map.mapAlleles[0][0], 0);  // the first row of tspmap.map: 10 0
		assertEquals(10, map.mapAlleles[1][1], 0);
	}

	@Test
	public void aFailureAnywhereInTheLoadFailsTheProblem() throws Exception {
		File folder = tmp.getRoot();
		URL base = folder.toURI().toURL();
		// 3O ends in the letter O, so the population size does not parse and the whole problem
		// fails.
		write(new File(folder, "bad.par"), read("udf.par").replace("Population Size=30", "Population Size=3O"));
		new GaaProblem(base, "bad.par");
		assertFalse(GaaProblem.success);
		// The expression does not compile, though the map that follows it is made
		write(new File(folder, "bad.par"), read("udf.par").replace("Expression=x1*x1", "Expression=x1*+")
			.replace("Map Order=0", "Map Order=2"));
		new GaaProblem(base, "bad.par");
		assertFalse(GaaProblem.success);
	}

	/**
	 * The timeout fails the test if any file or connection read blocks for more than 20 seconds.
	 */
	@Test(timeout = 20000)
	public void recordsTakeTheTypeOfTheirSectionAndKeepTipAndHelp() throws Exception {
		FileInput in = new FileInput(new URL(dir, "udf.par"), "=");
		assertTrue(in.success);
		// The four type counts below sum to 46, so the other 5 records are section headers
		// starting with '['.
		assertEquals(1 + 4 + 17 + 14 + 9 + 6, in.recordNumber);  // blank lines skipped
		int[] counts = new int[4];
		for (int i = 0; i < in.recordNumber; i++) {
			// Header records carry type -1; every other record's type indexes counts, so it must
			// lie from 0 to 3.
			if (in.dataFields[i][0].charAt(0) == '[')
				assertEquals(-1, in.dataTypes[i]);
			else
				counts[in.dataTypes[i]]++;
			if (in.dataFields[i][0].equals("User Defined Expression")) {
				assertEquals("x1*x1", in.dataFields[i][1]);
				assertEquals("Expression to optimise", in.dataTips[i]);
				assertEquals("Expression in x1 ... x20, e.g. x1/x2+sin(x1)", in.dataHelps[i]);
			}
		}
		assertEquals(17, counts[0]);
		assertEquals(14, counts[1]);
		assertEquals(9, counts[2]);
		assertEquals(6, counts[3]);

		File plain = tmp.newFile("plain.par");
		// Spaces around = are trimmed and the blank line is skipped. A record splits only at its
		// first =, so the value keeps a=b, and a single | leaves the help empty.
		write(plain, "[Reals]\nRate = 0.5\n\nName=a=b|only a tip\n");
		in = new FileInput(plain.toURI().toURL(), "=");
		assertEquals(3, in.recordNumber);
		assertEquals("0.5", in.dataFields[1][1]);
		assertEquals("a=b", in.dataFields[2][1]);
		assertEquals("only a tip", in.dataTips[2]);
		assertEquals("", in.dataHelps[2]);

		// A missing file reports failure instead of throwing.
		assertFalse(new FileInput(new File(tmp.getRoot(), "none.par").toURI().toURL(), "=").success);

		// A connection that breaks on every read gives no text
		URL broken = new URL(null, "broken:udf.par", new URLStreamHandler() {
			// The handler lets the made-up scheme form a URL; its connection opens without doing
			// anything, and only the stream fails.
			protected URLConnection openConnection(URL u) {
				return new URLConnection(u) {
					public void connect() { }
					public InputStream getInputStream() {
						return new InputStream() {
							public int read() throws IOException {
								throw new IOException("connection reset");
							}
						};
					}
				};
			}
		});
		assertFalse(new FileInput(broken, "=").success);
	}

	@Test
	public void mapDelimiterIsReadAndShortOrMissingTablesFail() throws Exception {
		File folder = tmp.getRoot();
		URL base = folder.toURI().toURL();
		// The delimiter setting and map file name change, and the map is the shipped one with ';'
		// in place of each space, so the same values must load.
		write(new File(folder, "semi.par"), read("tspmap.par")
			.replace("Map Delimiter=Default", "Map Delimiter=;")
			.replace("Alleles Map File=tspmap.map", "Alleles Map File=semi.map"));
		write(new File(folder, "semi.map"), read("tspmap.map").replace(' ', ';'));
		GaaProblem p = new GaaProblem(base, "semi.par");
		assertTrue(GaaProblem.success);
		assertEquals(";", p.mapDelimiter);
		assertEquals(10, p.mapAlleles[1][0], 0);
		assertEquals(10, p.mapAlleles[1][1], 0);

		// A two-row table is shorter than the 12 rows this problem loaded above, so loading fails.
		write(new File(folder, "semi.map"), "1;2\n3;4\n");
		new GaaProblem(base, "semi.par");
		assertFalse(GaaProblem.success);

		// The second row has four fields where the first has five, so the two-gene table is
		// rejected.
		write(new File(folder, "short.def"), "0,0,2,0.1,1\n1,0,4,0.1\n");
		assertFalse(new GaaAlleleDefInput(new URL(base, "short.def"), ",", 2).success);
		assertFalse(new GaaAlleleMapInput(new URL(base, "none.map"), 2, 2).success);
		assertTrue(new GaaAlleleDefInput(new URL(dir, "udfdef.def"), ",", 6).success);

		// A definition file of fewer than three genes loads
		write(new File(folder, "two.par"), read("udfdef.par").replace("Number of Genes=6", "Number of Genes=2")
			.replace("Alleles Def File=udfdef.def", "Alleles Def File=two.def"));
		// Two complete rows for two genes; the second gene's maximum 4 comes from the third field
		// of its row.
		write(new File(folder, "two.def"), "0,0,2,0.1,1\n1,0,4,0.1,2\n");
		GaaProblem two = new GaaProblem(base, "two.par");
		assertTrue(GaaProblem.success);
		assertEquals(4, two.alleles[1].max, 0);
	}

	@Test
	public void allelesEncodeAndDecodeAtTheRangeEnds() {
		// A range of 10 in steps of 0.1 gives 100 steps, so the codes run from 'A' to 'A'+100.
		GaaAllele a = new GaaAllele(-5, 5, 0.1, 0);
		assertEquals(100, a.nsteps);
		assertEquals('A', a.encodeValue(-5));
		assertEquals('A' + 100, a.encodeValue(5));
		assertEquals('A', a.encodeValue(-7));         // kept within the range
		assertEquals('A' + 100, a.encodeValue(7));
		assertEquals(-5, a.decodeValue('A'), 1e-9);
		assertEquals(5, a.decodeValue((char)('A' + 100)), 1e-9);
		a.modifyAllele(0, 1, 1, 0);                   // one step from min to max
		assertEquals(1, a.step, 0);
		// With a single step, 0.8 encodes as 'B', the code of 1; truncation would give 'A'.
		assertEquals('B', a.encodeValue(0.8));
	}

	@Test
	public void formattedNumbersKeepTheirExponent() {
		// 12345678.9 keeps its exponent with the mantissa cut to two decimals, 1.23E7, and 0.0001
		// also stays in exponent form.
		assertEquals("3.0", GaaMisc.formatDouble(3.0, 2));
		assertEquals("1.23E7", GaaMisc.formatDouble(12345678.9, 2));
		assertEquals("1.0E-4", GaaMisc.formatDouble(0.0001, 2));
	}

	/**
	 * Sorting the characters makes any two permutations of the same genes equal, which shows that
	 * no gene is lost or doubled.
	 */
	static String sorted(String s) {
		char[] c = s.toCharArray();
		java.util.Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void crossoverAndInversionKeepAnOrderingWhole() {
		GaaProblem p = new GaaProblem(dir, "tsp.par");
		// A rate of 1 makes every crossover call recombine the two parents.
		p.crossoverRate = 1;
		GaaCrossover cross = new GaaCrossover(p);
		GaaInversion inv = new GaaInversion(p);
		for (int i = 0; i < 200; i++) {
			// Each random tsp chromosome must be a permutation of A to J, and crossover and
			// inversion must keep it one.
			String mom = p.alleleSet.encodeRandomChrom(2);
			String dad = p.alleleSet.encodeRandomChrom(2);
			assertEquals("ABCDEFGHIJ", sorted(mom));
			assertEquals("ABCDEFGHIJ", sorted(cross.crossover(mom, dad)));
			assertEquals("ABCDEFGHIJ", sorted(inv.inversion(mom, 1)));
		}

		GaaProblem udf = new GaaProblem(dir, "udf.par");
		udf.crossoverRate = 1;
		cross = new GaaCrossover(udf);
		// The child must contain at least one B, so the cut never falls after the last gene.
		String kid = cross.crossover("AAAAAAAAAA", "BBBBBBBBBB");
		assertTrue(kid, kid.matches("A*B+"));             // mom's genes up to the cut, dad's after
		// Inversion leaves this udf chromosome unchanged, and a rate of 0 below returns mom as it
		// is.
		assertEquals("ABCD", new GaaInversion(udf).inversion("ABCD", 1));
		udf.crossoverRate = 0;
		assertEquals("AAAA", new GaaCrossover(udf).crossover("AAAA", "BBBB"));
	}
}
