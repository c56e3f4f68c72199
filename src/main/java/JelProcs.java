import gnu.jel.CompilationException;
import gnu.jel.CompiledExpression;
import gnu.jel.Evaluator;
import gnu.jel.Library;

public class JelProcs {

	public static Class[] staticLib;
	public static Library lib;
	public static Class[] dynamicLib;
	public static Object[] rtp;
	public static JelVariableProvider vp;
	public static CompiledExpression compiledExpr;

	/**
	 * Rebuilds every shared static field on each call, so concurrent callers overwrite each
	 * other's library and compiled expression.
	 */
	public static boolean initLibs(String expr) {
		boolean flag = true;

		// Use Math library staticaly
		staticLib = new Class[1];


		GaaMisc.debug("Creating static lib");
		try {
			staticLib[0] = Class.forName("java.lang.Math");
		} catch (ClassNotFoundException e) {
			return false;
		}

		lib = new Library(staticLib, null, null, null, null);

		// Mark "random()" as state-dependent so it is evaluated every time
		GaaMisc.debug("Marking state-dependent");
		try {
			// Without this the compiler could fold random() into a constant.
			lib.markStateDependent("random", null);
		} catch (CompilationException e) {
			return false;
		}

		// Provide access to JelVariableProvider methods
		dynamicLib = new Class[1];

		// Provide pointer to real JelVariableProvider instance
		rtp = new Object[1];

		// Make array of static classes including JelVariableProvider and Math
		GaaMisc.debug("Creating variable provider");
		vp = new JelVariableProvider();
		// Math stays first and the provider class is added as a second static library.
		Class oldmath = staticLib[0];
		staticLib = new Class[2];
		staticLib[0] = oldmath;
		staticLib[1] = vp.getClass();
		rtp[0] = vp;  // Copy the pointer

		// Recreate Library with 2 static libraries
		GaaMisc.debug("Creating dynamic lib");
		dynamicLib[0] = vp.getClass();
		// The provider class is both static and dynamic; rtp supplies its instance at evaluation
		// time.
		lib = new Library(staticLib, dynamicLib, null, null, null);
		try {
			GaaMisc.debug("Compiling expression");
			compiledExpr = Evaluator.compile(expr, lib);
		} catch (Exception e) {
			// No expression is left to evaluate, so callers do not evaluate the previous one.
			compiledExpr = null;
			flag = false;
		}
		GaaMisc.debug("Finished Jel libs creation");

		return flag;
	}


	/**
	 * Recompiles the expression on every call; a failed compile leaves compiledExpr null, and the
	 * result is -12345.
	 */
	public static double calc(String expr, double[] vars) {
		initLibs(expr);
		vp.initVariables(vars);
		double result;
		try {
			result = compiledExpr.evaluate_double(rtp);
		} catch (Throwable e) {
			// An error has occured (there are many possibilities eg undefined fn/variable)
			result = -12345;
		}
		return result;
	}
}
