/**
 * The alleles of a problem, one per gene, all made from the problem's Min, Max, Step and
 * Default values, and the random chromosomes built from them.
 */
public class GaaAlleleSet {
	GaaAllele[] alleles;
	int size;


	public GaaAlleleSet(GaaProblem problem) {
		size = problem.genesNumber;
		alleles = new GaaAllele[size];
		for (int i = 0; i < size; i++)
			alleles[i] = new GaaAllele(problem.minVal, problem.maxVal, problem.stepVal, problem.defVal);
	}

	public String encodeRandomChrom(int gaType) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		switch(gaType) {
			case 2: // Finite sets: every gene's value once, in a random order
				// encodeValue(i) takes the step nearest i. With min 0 and step 1, gene i is 'A'+i,
				// so each value appears once before the shuffle.
				for (i = 0; i < size; i++)
					sb.append(alleles[i].encodeValue(i));
				// Fisher-Yates shuffle: j runs from 0 to i, so every order is equally likely, and
				// characters are only swapped, never duplicated.
				for (i = size - 1; i > 0; i--) {
					int j = (int)Math.floor(Math.random() * (i + 1));
					char kar = sb.charAt(i);
					sb.setCharAt(i, sb.charAt(j));
					sb.setCharAt(j, kar);
				}
				break;
			default: // A random value within each allele's range
				// Math.random is below 1, so the drawn value stays under max, but rounding in
				// encodeValue can still give max's character.
				for (i = 0; i < size; i++)
					sb.append(alleles[i].encodeValue(alleles[i].min + (Math.random() * (alleles[i].max - alleles[i].min))));
				break;
		}
		return sb.toString();
	}
}
