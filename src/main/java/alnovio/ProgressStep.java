package alnovio;

/**
 * One named part of the start-up progress, with its weight in the whole and how far it has got
 * (completed of total).
 */
public class ProgressStep {

	public final String name;
	public final int weight;
	private int completed = 0;
	private int total = 1;
	private boolean done = false;

	public ProgressStep(String name, int weight) {
		this.name = name;
		this.weight = weight;
	}

	public void update(int completed, int total) {
		if (done) {
			return;
		}
		this.total = total > 0 ? total : 1;
		this.completed = Math.max(0, Math.min(completed, this.total));
		// An empty list (0 of 0) has nothing left to do: the step is complete.
		if (total <= 0 || this.completed >= this.total) {
			done = true;
		}
	}

	public void complete() {
		completed = total;
		done = true;
	}

	public boolean isComplete() {
		return done;
	}

	/** 0..1 */
	public float getFraction() {
		return done ? 1f : (float) completed / (float) total;
	}
}
