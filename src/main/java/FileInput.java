import java.net.URL;

/**
 * Reads a parameter file, the format GaaParams.saveParams writes: one record a line,
 * Name=value, optionally followed by |tip|help. Lines in brackets are comments and section
 * headers; they are kept as records of type -1, and a header gives the type of the records
 * that follow it: [Integers] 0, [Reals] 1, [Strings] 2, [Flags] 3. Blank lines are skipped.
 */
public class FileInput {
	/**
	 * Each header or record line adds one record, so at most lines.length records are stored; only
	 * the first recordNumber entries of the arrays are filled.
	 */
	boolean success;
	int recordNumber;
	String[][] dataFields;  // [i][0] the name, [i][1] the value after the first delimiter
	int[] dataTypes;
	String[] dataTips;
	String[] dataHelps;


	public FileInput(URL url, String delimiter) {
		String txt = GaaMisc.getTextFromFile(url);
		String[] lines = txt.split("\n");
		int type = -1;
		// success depends only on the file having some text, not on whether any line parsed.
		success = txt.length() > 0;
		recordNumber = 0;
		dataFields = new String[lines.length][2];
		dataTypes = new int[lines.length];
		dataTips = new String[lines.length];
		dataHelps = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			// trim also drops the carriage return that a CRLF line keeps after splitting at "\n".
			String line = lines[i].trim();
			if (line.length() == 0)
				continue;
			String name = line;
			String rest = "";
			int pos = line.indexOf(delimiter);
			// Bracketed lines are never split at the delimiter, so a header keeps its whole text
			// as its name. A line with no delimiter is a name with an empty value.
			if (line.charAt(0) != '[' && pos >= 0) {
				name = line.substring(0, pos).trim();
				rest = line.substring(pos + delimiter.length());
			}
			// The value stands before the first '|', the tip before the second, the help after it
			String[] parts = (rest + "||").split("\\|", 3);
			dataFields[recordNumber][0] = name;
			dataFields[recordNumber][1] = parts[0].trim();
			dataTips[recordNumber] = parts[1].trim();
			// Any '|' past the second becomes a space: "a=5|t|h|x" gives value 5, tip t and help
			// "h x".
			dataHelps[recordNumber] = parts[2].replace('|', ' ').trim();
			// A header's own record is set to -1 just below; only the records after it take the
			// new type.
			dataTypes[recordNumber] = type;
			if (line.charAt(0) == '[') {
				dataTypes[recordNumber] = -1;
				if (line.equals("[Integers]")) type = 0;
				else if (line.equals("[Reals]")) type = 1;
				else if (line.equals("[Strings]")) type = 2;
				else if (line.equals("[Flags]")) type = 3;
			}
			recordNumber++;
		}
	}
}
