/**
 * Reverses the genes between two random positions of a finite-set (GA type 2) chromosome;
 * other GA types come back unchanged.
 */
public class GaaInversion {
	int gaType;
	int inversionType;
	double inversionRate;


	public GaaInversion(GaaProblem problem) {
		gaType = problem.gaType;
		inversionType = problem.inversionType;
		inversionRate = problem.inversionRate;
	}

	public String inversion(String chrom) {
		return inversion(chrom, inversionRate);
	}

	public String inversion(String chrom, double rate) {
		// Only finite sets are reversed, because reversing keeps each gene exactly once.
		if (gaType != 2 || !GaaMisc.flip(rate))
			return chrom;
		int a = (int)Math.floor(Math.random() * chrom.length());
		int b = (int)Math.floor(Math.random() * chrom.length());
		int lo = Math.min(a, b);
		// hi is exclusive, so b is included; when a equals b, one gene is reversed and nothing
		// changes.
		int hi = Math.max(a, b) + 1;
		// For example, "ABCDE" with lo 1 and hi 4 gives "ADCBE".
		StringBuffer sb = new StringBuffer(chrom.substring(lo, hi)).reverse();
		return chrom.substring(0, lo) + sb + chrom.substring(hi);
	}
}
