// Small stand-in for the outside library lundin.SymbolicMath (Eval), written from its callers in
// this project (GaaMisc.evalFormula); it has only the members they call.
package lundin.SymbolicMath;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Evaluates a formula with exp4j. The parameters are name=value pairs separated by ';', e.g.
 * "x=2;y=3" (may be empty). A formula or parameter it cannot read throws a RuntimeException.
 */
public class Eval {

	public Eval() {
	}

	public double eval(String formula, String params) {
		String[] parts = (params == null) ? new String[0] : params.split(";");
		String[] names = new String[parts.length];
		double[] values = new double[parts.length];
		int n = 0;
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() == 0) continue;
			int eq = p.indexOf('=');
			if (eq <= 0) throw new IllegalArgumentException("Bad parameter: " + p);
			names[n] = p.substring(0, eq).trim();
			values[n] = Double.parseDouble(p.substring(eq + 1).trim());
			n++;
		}
		ExpressionBuilder builder = new ExpressionBuilder(formula);
		for (int i = 0; i < n; i++) {
			builder.variable(names[i]);
		}
		Expression ex = builder.build();
		for (int i = 0; i < n; i++) {
			ex.setVariable(names[i], values[i]);
		}
		return ex.evaluate();
	}
}
