/**
 * Mutates a chromosome string position by position, each position chosen with probability rate.
 * Type 1 replaces the character with an encoding of a uniform random value in that position's
 * allele range; type 2 swaps it with a random position; other types return the text unchanged.
 */
public class GaaMutation {
	int gaType;
	int mutationType;
	double mutationRate;
	GaaAllele[] alleles;


	public GaaMutation(GaaProblem problem) {
		gaType = problem.gaType;
		mutationType = problem.mutationType;
		mutationRate = problem.mutationRate;
		alleles = problem.alleles;
	}
	public String mutation(String chrom) {
		return mutation(chrom, mutationRate);
	}

	public String mutation(String chrom, double rate) {
		StringBuffer sb = new StringBuffer(chrom);
		int i = 0;
		int j = 0;  // Position to swap with
		int size = chrom.length();
		double n = 0;
		char kar, kar2;
		switch(gaType) {
			case 1: // Random value within the allele's range
				for (i = 0; i < size; i++) {
					if (GaaMisc.flip(rate)) {
						// Needs an allele for every chromosome position, or indexing fails.
						n = alleles[i].min + (Math.random() * (alleles[i].max - alleles[i].min));
						kar = alleles[i].encodeValue(n);
						sb.setCharAt(i, kar);
					}
				}
				break;
			case 2: // Swap two positions
				for(i = 0; i < size; i++) {
					if(GaaMisc.flip(rate)) {
						j = (int)Math.floor(Math.random() * size);  // An integer from the range 0 to size-1 inclusive
						// When j equals i the chance to swap is simply lost.
						if(j != i) {
							kar = sb.charAt(i);
							kar2 = sb.charAt(j);
							sb.setCharAt(i, kar2);
							sb.setCharAt(j, kar);
						}
					}
				}
				break;
			default:
				break;
		}
		return sb.toString();
	}
}
