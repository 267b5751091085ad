package alnovio;

/**
 * The only way to finish an CompletableTask: sets its result, error or cancellation once, under the
 * task's lock, and then runs the continuations registered on it.
 */
public class TaskCompletionSource<TResult> implements CompletionTarget<TResult> {

	private final CompletableTask<TResult> task;

	TaskCompletionSource(CompletableTask<TResult> task) {
		this.task = task;
	}

	public CompletableTask<TResult> getTask() {
		return task;
	}

	/** @throws IllegalStateException if the task is already completed */
	@Override
	public void setResult(TResult result) {
		synchronized (task.lock) {
			checkNotCompleted();
			task.completed = true;
			task.result = result;
			task.lock.notifyAll();
		}
		task.runContinuations();
	}

	/** @throws IllegalStateException if the task is already completed */
	public void setError(Exception error) {
		synchronized (task.lock) {
			checkNotCompleted();
			task.completed = true;
			task.error = error;
			task.lock.notifyAll();
		}
		task.runContinuations();
	}

	/** @throws IllegalStateException if the task is already completed */
	public void setCancelled() {
		synchronized (task.lock) {
			checkNotCompleted();
			task.completed = true;
			task.cancelled = true;
			task.lock.notifyAll();
		}
		task.runContinuations();
	}

	private void checkNotCompleted() {
		if (task.completed) {
			throw new IllegalStateException("Cannot complete a task that is already completed.");
		}
	}
}
