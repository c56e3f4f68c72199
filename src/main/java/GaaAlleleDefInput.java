import java.net.URL;

/**
 * Reads the allele definitions of a problem, one line per gene of index, min, max, step and
 * value. success is false when the file cannot be read or is short.
 */
public class GaaAlleleDefInput {
	boolean success;
	double defAlleles[][];


	public GaaAlleleDefInput(URL url, String delimiter, int genesNumber) {
		// Five numbers a line: index, min, max, step and value. Lines and fields past these are
		// ignored.
		defAlleles = GaaAlleleMapInput.readTable(url, delimiter, genesNumber, 5);
		success = defAlleles != null;
	}
}
