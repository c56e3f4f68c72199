import gnu.jel.Library;
import gnu.jel.Optimizer;

/**
 * Exposes optimizeIteration publicly.
 */
class OpenOptimizer extends Optimizer {
	OpenOptimizer(Library lib) {
		super(lib);
	}

	public boolean optimizeIteration() {
		return super.optimizeIteration();
	}
}
