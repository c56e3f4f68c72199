/**
 * Mixes two parent chromosomes into a kid according to the GA type.
 */
public class GaaCrossover {
	int gaType;
	int crossoverType;
	double crossoverRate;


	public GaaCrossover(GaaProblem problem) {
		gaType = problem.gaType;
		crossoverType = problem.crossoverType;
		crossoverRate = problem.crossoverRate;
	}

	public String crossover(String mom, String dad) {
		int size = mom.length();
		if (!GaaMisc.flip(crossoverRate))
			return mom;
		switch(gaType) {
			case 1: // One point: mom's genes up to the cut, dad's after it
				// cut runs 0 to size-1; cut 0 gives all of dad. dad must be at least as long as
				// mom.
				int cut = (int)Math.floor(Math.random() * size);
				return mom.substring(0, cut) + dad.substring(cut);
			case 2: // Order: a slice of mom stays in place, the other genes follow in dad's order
				int a = (int)Math.floor(Math.random() * size);
				int b = (int)Math.floor(Math.random() * size);
				int lo = Math.min(a, b);
				String slice = mom.substring(lo, Math.max(a, b) + 1);
				StringBuffer rest = new StringBuffer();
				for (int i = 0; i < dad.length(); i++) {
					// Dad's genes skip those in the slice. When both parents order the same genes,
					// each gene appears once in the kid.
					if (slice.indexOf(dad.charAt(i)) < 0)
						rest.append(dad.charAt(i));
				}
				// The slice goes back to where it stood in mom. For example, mom ABCDE, dad EDCBA
				// and slice "BC" at 1 give rest "EDA", then "EBCDA".
				rest.insert(lo, slice);
				return rest.toString();
			default:
				return mom;
		}
	}
}
