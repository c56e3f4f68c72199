/**
 * The function of a problem, picked by its problem code: 1 the length of a travelling
 * salesman's closed tour, 2 a strategy's mean payoff in the iterated prisoner's dilemma,
 * 3 the user-defined expression. Genes are decoded through the problem's alleles.
 */
public class GaaFunction {
	GaaProblem problem;
	GaaPopulation pop;
	String[] opponents;

	// Prisoner's dilemma payoff of a round, by 2 x own move + other's move (cooperate 1)
	static final int[] PAYOFF = {1, 5, 0, 3};
	static final int ROUNDS = 20;
	/**
	 * 16 genes answer two-round histories, 4 answer the first outcome, and 1 is the first move.
	 */
	static final int STRATEGY_LENGTH = 21;


	public GaaFunction(GaaProblem problem) {
		this.problem = problem;
	}

	public boolean initFunction() {
		if (problem.problemCode == 3)
			return JelProcs.initLibs(problem.udfExpression);
		return true;
	}

	/**
	 * Places the cities evenly on a circle of radius 100, so the shortest tour is the
	 * polygon's perimeter.
	 */
	public boolean createAllelesMap() {
		int n = problem.genesNumber;
		problem.mapAlleles = new double[n][problem.mapOrder];
		for (int i = 0; i < n; i++) {
			problem.mapAlleles[i][0] = 100 * Math.cos(2 * Math.PI * i / n);
			// mapOrder must be at least 2 to hold both coordinates.
			problem.mapAlleles[i][1] = 100 * Math.sin(2 * Math.PI * i / n);
		}
		return true;
	}

	public void setPop(GaaPopulation pop) {
		this.pop = pop;
	}

	public void preBreed() {
		// The population is snapshot, so every evaluation of a batch meets the same opponents even
		// while chroms changes. opponents stays null until this has run once.
		opponents = pop.chroms.clone();
	}

	public void postBreed() {
		// No problem keeps anything from one batch of evaluations to the next
	}

	public double getValue(String chrom) {
		double value = 0;
		problem.functionCalls++;
		switch(problem.problemCode) {
			case 1:
				value = tourLength(chrom);
				break;
			case 2:
				value = strategyPayoff(chrom);
				break;
			case 3:
				value = expressionSum(chrom);
				break;
		}
		// An unknown problem code gives 0, which still counts towards the extremes.
		problem.currentMin = Math.min(problem.currentMin, value);
		problem.currentMax = Math.max(problem.currentMax, value);
		return value;
	}

	private double tourLength(String chrom) {
		double length = 0;
		int size = chrom.length();
		for (int i = 0; i < size; i++) {
			double[] from = city(chrom, i);
			// (i + 1) % size joins the last city back to the first, closing the tour.
			double[] to = city(chrom, (i + 1) % size);
			length += Math.sqrt((to[0] - from[0]) * (to[0] - from[0]) + (to[1] - from[1]) * (to[1] - from[1]));
		}
		return length;
	}

	private double[] city(String chrom, int i) {
		// The decoded gene value is rounded to a city index into mapAlleles.
		return problem.mapAlleles[(int)Math.round(problem.alleles[i].decodeValue(chrom.charAt(i)))];
	}

	/**
	 * Sums the expression over the chromosome's groups of Number of Variables genes, x1 to xn
	 * taking each group's decoded values.
	 */
	private double expressionSum(String chrom) {
		// A variables number of zero or less is treated as 1.
		int nv = Math.max(1, problem.variablesNumber);
		double[] vars = new double[nv + 1];  // vars[0] is x0, which the expression does not use
		double sum = 0;
		try {
			// Trailing genes that do not fill a whole group are left out; 10 genes with 3
			// variables use 9.
			for (int g = 0; g + nv <= chrom.length(); g += nv) {
				for (int v = 0; v < nv; v++)
					vars[v + 1] = problem.alleles[g + v].decodeValue(chrom.charAt(g + v));
				JelProcs.vp.initVariables(vars);
				sum += JelProcs.compiledExpr.evaluate_double(JelProcs.rtp);
			}
		}
		catch (Throwable e) {
			// As in JelProcs.calc, an expression that fails to evaluate gives this value
			sum = -12345;
		}
		return sum;
	}

	/**
	 * Mean payoff per round against the population, the injected strategy (Input String #1)
	 * making up User Defined Real percent of the opponents and the rival strategy (Input
	 * String #2) User Defined Integer percent.
	 */
	private double strategyPayoff(String chrom) {
		double injected = 0, rival = 0, sum = 0;
		// A strategy string of any other length is not played and gets no weight.
		if (problem.inputString1.length() == STRATEGY_LENGTH)
			injected = problem.udfDouble / 100;
		// Dividing by 100.0 keeps the fraction, so 25 gives 0.25.
		if (problem.inputString2.length() == STRATEGY_LENGTH)
			rival = problem.udfInteger / 100.0;
		for (int i = 0; i < opponents.length; i++)
			sum += play(chrom, opponents[i]);
		// For example, injected 0.3 and rival 0.2 leave the population's mean a weight of 0.5. An
		// empty opponents array gives NaN.
		double value = (1 - injected - rival) * sum / opponents.length;
		if (injected > 0)
			value += injected * play(chrom, problem.inputString1);
		if (rival > 0)
			value += rival * play(chrom, problem.inputString2);
		return value;
	}

	/**
	 * Plays one game and returns the first strategy's mean payoff per round. Gene 20 is the
	 * first move, genes 16-19 answer the first round's outcome in round 2, genes 0-15 the last
	 * two rounds' (4 x older + newer); 'A' defects, 'B' cooperates.
	 */
	static double play(String me, String other) {
		int payoff = 0;
		int mine = 0, olderMine = 0;      // own view of the last and the older outcome
		int theirs = 0, olderTheirs = 0;  // the other's view of them
		for (int round = 0; round < ROUNDS; round++) {
			// Each side picks its move from its own view of the history, own move first.
			int myMove = me.charAt(answerGene(round, olderMine, mine)) - 'A';
			int otherMove = other.charAt(answerGene(round, olderTheirs, theirs)) - 'A';
			// The history shifts before this round's outcome is recorded.
			olderMine = mine;
			olderTheirs = theirs;
			mine = 2 * myMove + otherMove;
			// theirs mirrors mine with the roles swapped: a cooperate-defect round is 2 for me and
			// 1 for the other.
			theirs = 2 * otherMove + myMove;
			// Only the first strategy's payoff is summed, so the result ranges from 0 to 5.
			payoff += PAYOFF[mine];
		}
		return (double)payoff / ROUNDS;
	}

	private static int answerGene(int round, int older, int last) {
		if (round == 0)
			return 20;
		if (round == 1)
			return 16 + last;
		// For example, an older outcome of 3 (both cooperated) and a last outcome of 1 (own
		// defect, other cooperated) give gene 13.
		return 4 * older + last;
	}
}
