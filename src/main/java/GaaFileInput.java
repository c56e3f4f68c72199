import java.net.URL;

/**
 * Reads a problem's parameter file and has the problem take its values.
 */
public class GaaFileInput extends FileInput {

	public GaaFileInput(GaaProblem problem, URL url, String delimiter) {
		super(url, delimiter);
		// When the read fails, the problem keeps its earlier fileData and values.
		if (success) {
			// dataFieldsToParams reads the records through the problem's fileData
			problem.fileData = this;
			problem.dataFieldsToParams();
		}
	}
}
