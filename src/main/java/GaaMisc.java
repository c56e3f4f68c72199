/*
 * Gathers static helpers used across the program: number formats, a random coin flip, comparison,
 * factorial, text formatting, reading a URL into text, formula evaluation and debug output.
 * Creating an instance sets the shared log window deb, which evalFormula reports through. Debug
 * text goes to GaaAction.deb through dbg, or to standard output through debug when debugOn is set.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;

import lundin.SymbolicMath.Eval;

public class GaaMisc {
	public static GaaLog deb;

	// Defined formats
	public static DecimalFormat gaaFormat = new DecimalFormat("#.###");
	public static DecimalFormat f0   = new DecimalFormat("0");
	public static DecimalFormat f02  = new DecimalFormat("00");
	public static DecimalFormat f03  = new DecimalFormat("000");
	public static DecimalFormat f04  = new DecimalFormat("0000");
	public static DecimalFormat f05  = new DecimalFormat("00000"); 
	public static DecimalFormat f06  = new DecimalFormat("000000");
	public static DecimalFormat f1   = new DecimalFormat("0.0");
	public static DecimalFormat f2   = new DecimalFormat("0.00");
	public static DecimalFormat f3   = new DecimalFormat("0.000");
	public static DecimalFormat f4 = new DecimalFormat("0.0000");
	public static DecimalFormat f7 = new DecimalFormat("0.0000000");
	public static boolean debugOn ;

	public GaaMisc() {
		debugOn = false;
		// Replaces the shared static log window each time a GaaMisc is built.
		deb = new GaaLog("Gaa Log Window");
		deb.hide();
		deb.showMsg("");
		deb.reshape(50, 40, 540, 380);
		deb.start();
	}

	/**
	 * Returns true with probability ref, since Math.random lies in [0,1): ref 0.3 is true about
	 * 30% of the time, ref 0 or less never, and ref 1 or more always.
	 */
	public static boolean flip(double ref) {
		double rand = Math.random();
		if(rand >= ref) return false;
		else return true;
	}

	/**
	 * A NaN on either side fails both tests and yields 0.
	 */
	public static int compareDouble(double x1, double x2) {
		int flag;
		if(x1 < x2)
			flag = -1;
		else if(x1 > x2)
			flag = 1;
		else
			flag = 0;
		return flag;
	}

	/**
	 * Uses a double, so large n overflows to Infinity rather than wrapping; n of 1 or less gives
	 * 1.0, and 5 gives 120.0.
	 */
	public static double factorial(int n) {
		double result = 1.0;
		while(n > 1) {
			result *= n;
			--n;
		}
		return result;
	}

	public static String largeNumberFormat(double dbl, int mode) {
		DecimalFormat num = new DecimalFormat();
		// Java's default double text, which switches to exponent form for large or small values,
		// e.g. 1.0E7.
		String txtScientific = " " + dbl;
		String txtDecimal = " " + num.format(dbl); // 1,000 separators and variable decimals
		if(mode == 1)
			return txtScientific;
		else
			return txtDecimal;
	}

	public static String formatDouble(double num, int places) {
		String st = "";
		String temp = "";
		try {
			temp = String.valueOf(num);
			int pos = temp.indexOf('.');
			int exp = temp.indexOf('E');
			if(exp < 0) exp = temp.length();
			// Truncates rather than rounds and keeps the exponent: 3.14159 with 2 places gives
			// "3.14", 1.2345678E7 gives "1.23E7". Text too short, as with 3.0, is kept whole.
			st = temp.substring(0, Math.min(pos + places + 1, exp)) + temp.substring(exp);
		}
		catch(Exception e) {
			// Any bad index, such as from a negative places, leaves the full unformatted text.
			st = temp;
		}
		return st;
	}

	public static String getTextFromFile(URL fileURL) {
		boolean eof = false;
		String line = "";
		String txt = "";
		DataInputStream inData;

		try {
			InputStream in = fileURL.openStream();
			inData = new DataInputStream(in);
		}
		catch(IOException e) {
			// A URL that cannot be opened yields empty text rather than an error.
			return "";
		}

		// Reads to end of stream; a read error ends the text there.
		while(!eof && line != null) {
			try {
				line = inData.readLine();
				if(line != null) {
					// Each line is given a trailing newline, so non-empty text always ends with
					// one.
					txt = txt + line + "\n";
				}
			}
			catch(Exception e) {
				eof = true;
			}
		}
		try {
			inData.close();
		}
		catch(IOException e) {
		}
		return txt;
	}

	public static double evalFormula(String formula, String params) {
		Eval ev = new Eval();
		double ans = Double.NaN;
		try {
			ans = ev.eval(formula, params);
		}
		catch(Exception ex) {
			// Failure returns this fixed number instead of NaN, so callers cannot detect the error
			// from the result.
			ans = 1234.5678;
			deb.debug("evalFormula error: " + ex.toString());
		}
		return ans;
	}

	public static double evalStringJel(String formula, double[] vars) {
		return JelProcs.calc(formula, vars);
	}

	public static void dbg(final String txt) {
		try {
			// Any exception raised while logging is swallowed.
			GaaAction.deb.debug(txt);
		}
		catch(Exception e) { }
	}

	public static void dbg(final String txt, final boolean flag) {
		if(flag)
			GaaMisc.dbg(txt);
	}
	public static void debug(String txt) {
		if(debugOn)
			System.out.println(txt);
	}

	public static boolean stringToBoolean(String txt) {
		// Matched against "|" + txt + "|", so a null txt becomes "|null|" and gives false.
		String trues = "|on|On|ON|true|True|TRUE|yes|Yes|YES|";
		// Whole words only, in the three cases listed.
		int index = trues.indexOf("|" + txt + "|");
		if (index== -1) return false;
		else 			return true;
	}
	public static String booleanToString(boolean flag) {
		if(flag)	return "True";
		else		return "False";
	}
}
