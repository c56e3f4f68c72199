/*
 * Runs a genetic algorithm population for a GaaProblem. It creates and evaluates random string
 * chromosomes, then each generation breeds a full set of kids by selection, crossover, mutation
 * and inversion. A best-first share of the old population is kept and the rest is filled with the
 * best kids. After each breed, raw values become fitness (inverted when minimising, damped for
 * duplicates) and are linearly rescaled, with chroms, vals and fits sorted together so index 0
 * leads. Stagnation triggers a kick of every chromosome, reaching the exit value sets exitFlag,
 * and problem.function sees preBreed and postBreed around each evaluation batch.
 */
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

public class GaaPopulation

{
	GaaProblem problem;
	GaaSelection selection;
	boolean exitFlag = false;
	boolean debugFlag = false;
	/**
	 * stagnationCounter counts consecutive generations whose leading value did not strictly
	 * improve on the previous leader.
	 */
	int stagnationCounter, degradeCounter;

	int popSize, genesNumber, generation, survivorsPercent, gaType, 
		currentId, crossType, stagnationLimit, degradeLimit;
	double sumFitness, bestVal, lastVal, exitValue;
	String bestChrom, lastChrom;
	/**
	 * chroms, vals and fits are parallel arrays sharing one index, as are kids, kidVals and
	 * kidFits; every sort moves all three together.
	 */
	String[] chroms, kids, memory;
	double[] vals, kidVals, fits, kidFits, tempVals;
	int totalShuffles, totalInversions;
	
	DecimalFormat 
		dFormat = new DecimalFormat("0.000"),
		f0,
		f000 = new DecimalFormat("000");


	public GaaPopulation(GaaProblem pr) {
		problem = pr;
		// The selection is built before updateParams and initPopulation, which need the arrays
		// allocated by updateParams.
		selection = new GaaSelection(problem, this);
		updateParams();
		initPopulation();
	}

	public void updateParams() {
		popSize = problem.popSize;
		genesNumber = problem.genesNumber;
		gaType = problem.gaType;
		exitValue = problem.exitValue;
		stagnationLimit = problem.stagnationLimit;
		degradeLimit = problem.degradeLimit;
		survivorsPercent = problem.survivorsPercent;
		generation = 0;

		// Reallocating here discards the current population, which is why initPopulation checks
		// chroms[0] for null.
		chroms = new String[popSize];
		kids = new String[popSize];
		memory = new String[popSize];
		vals = new double[popSize];
		kidVals = new double[popSize];
		fits = new double[popSize];
		kidFits = new double[popSize];
		tempVals = new double[popSize];
		
		// Each memory slot starts as ten dashes, so updateMemory positions 0 to 9 are valid on a
		// fresh slot.
		for (int i = 0; i < popSize; i++)
			memory[i] = "----------";
	
	}


	public void initPopulation() {
		stagnationCounter = 0;
		degradeCounter = 0;
		exitFlag = false;
		bestVal = lastVal = 0.0;
		bestChrom = lastChrom = "";
		generation = 0;
		totalShuffles = 0;
		totalInversions = 0;
		problem.functionCalls = 0;

		// With keepOldPop the old chromosomes are kept, unless updateParams has dropped them, but
		// still re-evaluated below.
		if(! GaaApplet.keepOldPop || chroms[0] == null) {
			updateParams();
			for (int i = 0; i < popSize; i++)
				chroms[i] = problem.alleleSet.encodeRandomChrom(gaType);

		}
		// setPop precedes evaluation so the function can reach this population, including
		// currentId.
		problem.function.setPop(this);
		problem.function.preBreed();

		for (int i = 0; i < popSize; i++) {
			currentId = i;
			vals[i] = problem.function.getValue(chroms[i]);
			fits[i] = vals[i];
	    }
		problem.function.postBreed();
		
		// processFitness leaves the arrays sorted with the leader at index 0, which seeds both
		// best and last.
		processFitness();
		bestVal = vals[0];
		bestChrom = chroms[0];
		lastVal = vals[0];
		lastChrom = chroms[0];
		problem.currentBestVal = vals[0];
		problem.currentBestChrom = chroms[0];
		problem.currentGeneration = 0;
	}

	public void runEvolution(int num) {

		long t = 0, t1 = 0, t2 = 0;

		if(num == 0) {
			// With num 0 the loop runs until newGeneration sets exitFlag, and nothing else ends it.
			while(! exitFlag) {
				newGeneration();
			}
			return;
		}

		// breed clears debugFlag after its first mating loop, so only the first generation's
		// matings are traced.
		debugFlag = true;
		for(int i = 0; i < num; i++) {
			t1 = System.currentTimeMillis();
			newGeneration();
			t2 = System.currentTimeMillis();
			t += t2 - t1; 
		}
		debugFlag = false;
		// The average uses long division before the cast, e.g. 25 ms over 10 generations prints
		// 2.0.
		GaaMisc.dbg("\nTime for one generation = "+(double)(t / num)+" millisecs");
	}



	public void newGeneration() {
		generation++;
		problem.currentGeneration = generation;
		breed();
		processFitness();
		// This must run before lastVal is overwritten below, since it compares the new leader with
		// the previous one.
		processValue();
		// With stagnationLimit 3 the kick fires on the fourth non-improving generation;
		// processFitness reruns because kick changes vals but not fits.
		if(stagnationCounter > stagnationLimit) {
			kick();
			processFitness();
		}

		lastVal = vals[0];
		lastChrom = chroms[0];
		if(problem.withStatusText)
			GaaApplet.statusLabel.setText("Current Chromosome: "+lastChrom);

		// minmaxType 1 maximises and 2 minimises; ties also replace the best chromosome with the
		// newer leader.
		if((   problem.minmaxType == 1
			&& vals[0] >= bestVal)
		|| (   problem.minmaxType == 2
			&& vals[0] <= bestVal))  {

			bestVal = vals[0];
			bestChrom = chroms[0];
			problem.currentBestVal = vals[0];
			problem.currentBestChrom = chroms[0];
		}

		// Example: maximising with exitValue 10 and exitTolerance 0.5 stops once the leader
		// reaches 9.5.
		if((   problem.minmaxType == 1
			&& vals[0] >= problem.exitValue - problem.exitTolerance)
		|| (   problem.minmaxType == 2
			&& vals[0] <= problem.exitValue + problem.exitTolerance)) {
	
			exitFlag = true;
			GaaMisc.dbg("Generation #"+f000.format(generation)+": "+chroms[0]
				  +"   Value:  "+dFormat.format(vals[0])
				  +"   Best:  "+dFormat.format(bestVal),problem.withLogging);
		}	
		else { 
			GaaMisc.dbg("Generation #"+f000.format(generation)+": "+chroms[0]
				  +"   Value:  "+dFormat.format(vals[0])
				  +"   Best:  "+dFormat.format(bestVal),problem.withLogging);
		}
	}

	private String mate() {
		String mom, dad, kid, crossedKid;
		
		mom = selection.getParent();
		// The two parent draws are independent, so mom and dad may be the same chromosome.
		dad = selection.getParent();

		kid = problem.crossover.crossover(mom, dad);
		// The crossed kid is kept only for the trace; the "Mutated Kid" line shows the result
		// after both mutation and inversion.
		crossedKid = kid;
		kid = problem.mutation.mutation(kid);
		kid = problem.inversion.inversion(kid);

		if(debugFlag) {
			String txt = "\nGeneration #"+generation
				+"  Mating #"+currentId+" : \n";
			txt += "Mom: "+mom+"\n";
			txt += "Dad: "+dad+"\n";
			txt += "Kid: "+crossedKid+"\n";
			txt += "Mutated Kid: "+kid+"\n";
			GaaMisc.dbg(txt, true);
		}

		return kid;
	}

	private void breed() {
		// Taken before any kid replaces a parent, so selection works on the current population's
		// fits.
		sumFitness = selection.getSumFitness();
		problem.function.preBreed();
		int i;
		for (i = 0; i < popSize; i++) {
			currentId = i;
			kids[i] = mate();
			kidVals[i] = problem.function.getValue(kids[i]);
			kidFits[i] = kidVals[i];
		}
		debugFlag = false;
		problem.function.postBreed();
		// Kids are sorted best first so the fill below takes the best kids.
		sortKidsByVals();

		if(survivorsPercent > 0) {
			// Integer arithmetic, e.g. popSize 20 and survivorsPercent 25 give n = 5: slots 0 to 4
			// stay and slots 5 to 19 take kids 0 to 14.
			int n = popSize * survivorsPercent / 100;
			for(i = n; i < popSize; i++) {
				if(i > n - 1) {
					chroms[i] = kids[i - n];
					vals[i] = kidVals[i - n];
					fits[i] = kidFits[i - n];
				}
			}
		}
		else
			for(i = 0; i < popSize; i++) {
					chroms[i] = kids[i];
					vals[i] = kidVals[i];
					fits[i] = kidFits[i];
			}
	}


	public void processFitness() {

		// Survivors carry scaled fits and kids raw ones, so the population is sorted by value.
		if(problem.minmaxType == 2) {
			// Minimising sorts ascending, and tempVals is a copy because getDoublesMax sorts its
			// argument in place. Values 2, 5, 10 give max 11 and fits 9, 6, 1.
			sortChroms(chroms, vals, fits, false);
			System.arraycopy(vals,0,tempVals,0,vals.length);
			double max = Math.abs(getDoublesMax(tempVals)) * 1.1;
			for (int i = 0; i < popSize; i++) {
				fits[i] = max - vals[i];
				if((i > 0) && chroms[i].equals(chroms[i-1])) {
					// A run of identical neighbours decays geometrically, e.g. kinFactor 0.5 turns
					// fits 8, 8, 8 into 8, 4, 2.
					fits[i] = fits[i-1] * problem.kinFactor;
				}
			}
		}
		else {
			sortChroms(chroms, vals, fits, true);
			for (int i = 0; i < popSize; i++) {
				// When maximising, fitness starts equal to the value.
				fits[i] = vals[i];
				if((i > 0) && chroms[i].equals(chroms[i-1])) {
					fits[i] = fits[i - 1] * problem.kinFactor;
				}
			}
		}

		// preScale re-sorts by fitness, so index 0 afterwards is the highest-fitness entry.
		preScale();
	}

	public void processValue() {
		if(problem.minmaxType == 2) {
			// Only a strict improvement resets the counters; an equal leader counts as stagnation.
			if(vals[0] < lastVal) {
				stagnationCounter = 0;
				degradeCounter = 0;
			}
			else stagnationCounter++;
		}
		else {
			if(vals[0] > lastVal) {
				stagnationCounter = 0;
				degradeCounter = 0;
			}
			else stagnationCounter++;

		}

	}

	public void kick() {
		problem.function.preBreed();
		for (int i = 0; i < popSize; i++) {
			currentId = i;
			// When flip returns true the chromosome is shuffled by mutation at shuffleRate;
			// otherwise it is inverted.
			if(GaaMisc.flip(problem.kickDistribution)) {
				chroms[i] = problem.mutation.mutation(chroms[i], problem.shuffleRate);
				vals[i] = problem.function.getValue(chroms[i]);
				totalShuffles++;
			}
			else {
				chroms[i] = problem.inversion.inversion(chroms[i], 
					problem.inversionShuffle);

				vals[i] = problem.function.getValue(chroms[i]);
				totalInversions++;
			}

		}
		problem.function.postBreed();
		// Resetting means another kick needs a fresh run of stagnationLimit non-improving
		// generations.
		stagnationCounter = 0;
		degradeCounter = 0;
	}

	/**
	 * Linear fitness scaling with factor 1.8. Fits 10, 6, 2 (average 6) become 10.8, 6, 1.2,
	 * keeping the average and stretching the top to 1.8 times it. The division below then gives 9,
	 * 5, 1.
	 */
	private void preScale() {
		double
			tmin = 1.0e+36, 
			tmax = -1.0e+36, 
			tsum = 0; 
		double factor = 1.8, a_coeff = 1, b_coeff = 0, delta = 0, tavg = 0;
		double lowest = 0;

		sortChroms(); // this sets by fitness values, descending order

		for (int i = 0; i < popSize; i++) 
			tsum += fits[i];
		tmax = fits[0];
		tmin = fits[popSize - 1];
		tavg = tsum / popSize;

		if (factor > 1.0) {
			// This holds when mapping the maximum to factor times the average still leaves the
			// minimum above zero; for 10, 6, 2 the bound is 1.0 and 2 exceeds it.
			if (tmin > (factor * tavg - tmax) / (factor - 1.0)) {
				delta = tmax - tavg;
				if (delta != 0) {
					a_coeff = (factor - 1.0) * tavg / delta;
					b_coeff = tavg * (tmax - factor * tavg) / delta;
				}
			} else {
				// Otherwise the minimum maps to zero and the average stays put. Equal fits give
				// delta 0 and leave a_coeff 1, b_coeff 0.
				delta = tavg - tmin;
				if (delta != 0) {
					a_coeff = tavg / delta;
					b_coeff = -tmin * tavg / delta;
				}
			}
		}

		// Since fits were sorted descending before scaling, lowest ends holding the last,
		// scaled-minimum entry.
		for (int i = 0; i < popSize; i++) {
			fits[i] = fits[i] * a_coeff + b_coeff;
			lowest = fits[i];
		}

		// The divisor is kept at least 1 in magnitude, so fits never grow from dividing by a small
		// number.
		if(Math.abs(lowest) < 1) lowest = 1;
		if(lowest == 0) lowest = fits[popSize - 2];
		for(int i = 0; i < popSize; i++) {
			fits[i] = fits[i] / lowest;
		}
	}

	public void sortChroms() {
		// fits is the sort key and vals travels along as the secondary array.
		sortChroms(chroms, fits, vals, true);
	}

	public void sortChromsByVals() {
		if(problem.minmaxType == 2)
			sortChroms(chroms, vals, fits, false);
		else
			sortChroms(chroms, vals, fits, true);
	}

	public void sortKidsByVals() {
		if(problem.minmaxType == 2)
			sortChroms(kids, kidVals, kidFits, false);
		else
			sortChroms(kids, kidVals, kidFits, true);
	}

	// Shell Sort by Knuth (cf Sedgewick)
	public void sortChroms(String[] list, double[] values, double[] secvals, boolean descending) {
		double v, s;
		String l;
		int i, j, inc;
		int comp;

		if(descending) comp = -1;
		else comp = 1;

		// Knuth increments 1, 4, 13, 40 are grown up to length/9; a length of 40 gives passes of
		// 13, 4, 1, and the final pass with 1 is a full insertion sort.
		inc = 1;
		while (inc <= list.length/9) inc = 3 * inc + 1;
		 do {
			// i and j are 1-based, hence every index minus one; the key element shifts left past
			// earlier elements for which compareDouble returns comp.
			for (i = inc + 1; i <= list.length; i += inc) {
				v = values[i - 1];
				s = secvals[i - 1];
				l = list[i - 1];
				j = i;
				while (j > inc 
					  && (GaaMisc.compareDouble(values[j - inc - 1], v) 
					  == comp)) {
					values[j - 1] = values[j - inc - 1];
					secvals[j - 1] = secvals[j - inc - 1];
					list[j - 1] = list[j - inc - 1];
					j -= inc;
				}
				values[j - 1] = v;
				secvals[j - 1] = s;
				list[j - 1] = l;
			}
			inc /= 3;
		} while (inc > 0);
	}


	// Insertion Sort
	public void sortChromsByInsertion(String[] list, double[] values, boolean descending) {
		double t;
		String s;
		int i, j;
		int comp;
		if(descending) comp = -1;
		else comp = 1;

		//sort on second array, move values in both

		for (i = 1; i < list.length; i++) {
			// Each element shifts left while compareDouble returns comp, moving list entries
			// alongside values.
			t = values[i];
			s = list[i];
			for (j = i; j>0; j--) {
				if (GaaMisc.compareDouble(values[j - 1], t) != comp)
				break;
				list[j] = list[j - 1];
				values[j] = values[j - 1];
			}
			values[j] = t;
			list[j] = s;
		}
	}

	public void sortDoubles(double[] values, boolean descending) {
		double v;
		int i, j, inc;
		int comp;

		if(descending) comp = -1;
		else comp = 1;

		// The same Shell sort on one array with no companion arrays.
		inc = 1;
		while (inc <= values.length/9) inc = 3 * inc + 1;
		 do {
			for (i = inc + 1; i <= values.length; i += inc) {
				v = values[i - 1];
				j = i;
				while (j > inc 
					&& (GaaMisc.compareDouble(values[j - inc - 1], v) == comp)) 
				{
					values[j - 1] = values[j - inc - 1];
					j -= inc;
				}
				values[j - 1] = v;
			}
			inc /= 3;
		} while (inc > 0);
	}

	public double getDoublesMax(double[] values) {
		// Sorting happens in place and reorders the caller's array, so callers pass a copy.
		sortDoubles(values, true);
		return values[0];
	}

	public String poplistTableString() {

		String txt = "";
		try {
			// Sorting here reorders the live population arrays; any exception is swallowed and the
			// text built so far is returned.
			sortChromsByVals();
			txt ="\nCurrent Population (with calculated (V) and fitness (F) values)\n\n";
			for (int i = 0; i < problem.popSize; i++) { 
				txt += chroms[i]+"   V:  "+dFormat.format(vals[i])+"   F:  "+dFormat.format(fits[i])+"\n";
			}
		}
		catch(Exception e) {}
		return txt;
	}

	public String poplistTableString(int mode) {
		String txt = "";
		try{

		sortChromsByVals();
		txt ="\n\n";
		txt += java.text.DateFormat.getDateTimeInstance(
			java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(
		  new Date());
		txt += "\nPopulation List, Generation #"+generation+"\n\n";
		for (int i = 0; i < problem.popSize; i++) { 
			// Modes 1 to 4 choose the row layout; any other mode yields only the header lines.
			if(mode == 1)
				txt += chroms[i]+
					"   V:  "+dFormat.format(vals[i])+
					"   F:  "+dFormat.format(fits[i])+"\n";
			else if(mode == 2)
				txt += "#"+GaaMisc.f06.format(i)+
					"   Value:  "+dFormat.format(vals[i])+
					"   Fitness:  "+dFormat.format(fits[i])+"\n";
			else if(mode == 3)
				txt += "#"+GaaMisc.f06.format(i)+
					"   Value:  "+dFormat.format(vals[i])+
					"   Fitness:  "+dFormat.format(fits[i])+
					"  String: "+chroms[i]+"\n";
			else if(mode == 4) {
				txt += "#"+GaaMisc.f06.format(i)+
					"    String: "+chroms[i]+"\n";
				txt += "#"+GaaMisc.f06.format(i)+
					"   Value:  "+dFormat.format(vals[i])+
					"   Fitness:  "+dFormat.format(fits[i])+"\n";
					txt = txt + "\n";
			}

		}

		}
		catch(Exception e) {}
			// Appended outside the try, so the separator is present even after an exception.
			txt += "=============================================";
		return txt;
	}
	
	public String popStatusString() {
		String txt = "";
		try{

		// Sorting by value first makes index 0 the best value for the report.
		sortChromsByVals();
		txt +="\n\n";
		txt += java.text.DateFormat.getDateTimeInstance(
			java.text.DateFormat.LONG, java.text.DateFormat.LONG).format(
		  new Date());
		txt += "\n";
		txt += "Current Status:\n\n";
		txt += "Generation:  "+generation+"\n";
		txt += "Best Chromosome:  "+chroms[0]+"\n";
		txt += "Best Value:  "+vals[0]+"\n";
		}
		catch(Exception e) {}
			txt += "=============================================";
		return txt;
	}
	

	public String poplistTableKids() {

		String txt = "";
		try {
			// Reorders the kid arrays by value, best first.
			sortKidsByVals();
			txt ="\nCurrent Kids (with calculated (V) and fitness (F) values)\n\n";
			for (int i = 0; i < problem.popSize; i++) { 
				txt += kids[i]+"  \tV:   "+dFormat.format(kidVals[i])+" \t\tF:   "+dFormat.format(kidFits[i])+"\n";
			}
		}
		catch(Exception e) {}
		return txt;
	}
		
	public void updateMemory(int num, int pos, char kar) {
		// Replaces one character of memory[num]; a pos beyond the string's length makes setCharAt
		// throw.
		StringBuffer sb = new StringBuffer(memory[num]);
		sb.setCharAt(pos,kar);
		memory[num] = sb.toString();

	}

}
