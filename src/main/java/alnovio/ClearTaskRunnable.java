/*
 * Adapts a DelayedTask to Runnable so that running it runs the task.
 */
package alnovio;

class ClearTaskRunnable implements Runnable {
	final DelayedTask task;

	ClearTaskRunnable(DelayedTask delayedTask) {
		this.task = delayedTask;
	}

	@Override
	public void run() {
		task.run();
	}
}
