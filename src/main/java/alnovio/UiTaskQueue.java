package alnovio;

import com.badlogic.gdx.Gdx;

import java.util.ArrayDeque;

/**
 * Runs the table's UI tasks one at a time, in the order they were added, on the libGDX thread
 * (at once when no libGDX application runs).
 */
public class UiTaskQueue {

	private final ArrayDeque<UiTask> tasks = new ArrayDeque<UiTask>();
	private boolean scheduled;

	public synchronized void add(UiTask task) {
		tasks.add(task);
		if (!scheduled) {
			scheduled = true;
			if (Gdx.app != null) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						runAll();
					}
				});
			} else {
				runAll();
			}
		}
	}

	private void runAll() {
		while (true) {
			UiTask next;
			synchronized (this) {
				next = tasks.poll();
				if (next == null) {
					scheduled = false;
					return;
				}
			}
			next.perform();
		}
	}
}
