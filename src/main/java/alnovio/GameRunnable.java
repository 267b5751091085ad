package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * Wraps work posted to the render thread, so an exception thrown by it is reported instead of
 * ending the render loop.
 */
public class GameRunnable implements Runnable {

	private final Runnable task;

	public GameRunnable(Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} catch (RuntimeException e) {
			BaseApplication.reportErrorWithInfo(e, new String[] { e.getMessage() });
		}
	}
}
