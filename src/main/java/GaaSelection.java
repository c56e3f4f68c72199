/**
 * Picks parent chromosomes by fitness, reading the population's popSize, fits, chroms and
 * sumFitness fields directly.
 */
public class GaaSelection {
	GaaProblem problem;
	GaaPopulation pop;
	int selectionType;

	public GaaSelection(GaaProblem pr, GaaPopulation pl) {
		problem = pr;
		pop = pl;

		selectionType = problem.selectionType;
	}


	public double getSumFitness() {
		double sum = 0;
		for (int i = 0; i < pop.popSize; i++) { // Chromosome 'i'
			sum += pop.fits[i];
		}
		return sum;
	}


	public String getParent() {
		String chrom = "";
		switch (selectionType) {
			default: // Roulette-wheel selection
				double partsum = 0;
				// Every selectionType lands here; e.g. fits 1 and 3, sumFitness 4, rand 2.5
				// returns chroms[1]; if no partial sum reaches rand, "" is returned.
				double rand = Math.random() * pop.sumFitness;
				for (int i = 0; i < pop.popSize; i++) { // Chromosome 'i'
					partsum += pop.fits[i];
					if (partsum >= rand) {
						chrom = pop.chroms[i];
						break;
					}
				}
		}

		return chrom;
	}
}
