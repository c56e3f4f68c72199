import java.net.URL;

/**
 * Reads the allele map of a problem, mapAlleles[genesNumber][mapOrder], from a text file of
 * one line per gene with mapOrder numbers, split at white space or at the given delimiter.
 * success is false when the file cannot be read or is short.
 */
public class GaaAlleleMapInput {
	boolean success;
	double mapAlleles[][];


	public GaaAlleleMapInput(URL url, int mapOrder, int genesNumber) {
		// With no delimiter, fields are split at any run of white space.
		this(url, null, mapOrder, genesNumber);
	}

	public GaaAlleleMapInput(URL url, String delimiter, int mapOrder, int genesNumber) {
		mapAlleles = readTable(url, delimiter, genesNumber, mapOrder);
		success = mapAlleles != null;
	}

	/**
	 * Returns the first rows non-blank lines of the file, each cut into its first cols numbers,
	 * or null when the file cannot be read, has fewer lines, or a line has fewer numbers.
	 */
	static double[][] readTable(URL url, String delimiter, int rows, int cols) {
		// The trim and the white space around each newline drop blank lines and carriage returns,
		// so rows counts only non-blank lines.
		String[] lines = GaaMisc.getTextFromFile(url).trim().split("\\s*\n\\s*");
		String regex = "\\s+";
		if (delimiter != null)
			regex = "\\s*" + java.util.regex.Pattern.quote(delimiter) + "\\s*";
		if (lines.length < rows)
			return null;
		double table[][] = new double[rows][cols];
		try {
			for (int i = 0; i < rows; i++) {
				String[] fields = lines[i].split(regex);
				// A line with fewer than cols fields throws an index exception, and a non-number
				// throws NumberFormatException; both return null below.
				for (int j = 0; j < cols; j++)
					table[i][j] = Double.valueOf(fields[j]).doubleValue();
			}
		}
		catch (Exception e) {
			return null;
		}
		return table;
	}
}
