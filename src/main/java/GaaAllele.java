/**
 * One gene's range of values: min to max in steps of step, nsteps steps in all. A gene is
 * held in a chromosome string as one character, 'A' for min, 'B' for the next step, and so on.
 */
public class GaaAllele {
	double min;
	double max;
	double step;
	double value;
	int nsteps;


	public GaaAllele(double min, double max, double step, double value) {
		modifyAllele(min, max, step, value);
	}

	public void modifyAllele(double min, double max, double step, double value) {
		this.min = min;
		this.max = max;
		this.step = step;
		this.value = value;
		nsteps = 0;
		// nsteps is the highest step index. For example, min 0, max 10 and step 2.5 give 4, so 'A'
		// to 'E'. A step of zero or less leaves 0, and every value then encodes as 'A'.
		if (step > 0)
			nsteps = (int)Math.round((max - min) / step);
	}

	public void modifyAllele(double min, double max, int steps, double value) {
		modifyAllele(min, max, (max - min) / steps, value);
	}

	/**
	 * Returns the character of the step nearest to n, kept within min and max.
	 */
	public char encodeValue(double n) {
		int k = 0;
		if (step > 0)
			k = (int)Math.round((n - min) / step);
		// Values outside the range clamp to 'A' or to the character for max.
		k = Math.max(0, Math.min(nsteps, k));
		return (char)('A' + k);
	}

	public double decodeValue(char kar) {
		// For example, 'C' with min 1 and step 0.5 decodes to 2.
		return min + (kar - 'A') * step;
	}
}
