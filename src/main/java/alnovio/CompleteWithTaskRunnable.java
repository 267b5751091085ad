package alnovio;

import java.util.concurrent.CancellationException;

/**
 * Runs a continuation that returns a task, and completes the completion source with that task's
 * outcome once it finishes (a null task gives a null result). A token that asks for
 * cancellation, or a CancellationException, cancels; any other exception faults.
 */
class CompleteWithTaskRunnable implements Runnable {

	final CancellationToken cancellationToken;
	final TaskCompletionSource completionSource;
	final TaskContinuation continuation;
	final AsyncTask2 task;

	CompleteWithTaskRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource,
			TaskContinuation continuation, AsyncTask2 task) {
		this.cancellationToken = cancellationToken;
		this.completionSource = completionSource;
		this.continuation = continuation;
		this.task = task;
	}

	@Override
	public void run() {
		if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
			completionSource.setCancelled();
			return;
		}
		AsyncTask2 next;
		try {
			next = (AsyncTask2) continuation.then(task);
		} catch (CancellationException e) {
			completionSource.setCancelled();
			return;
		} catch (Exception e) {
			completionSource.setError(e);
			return;
		}
		if (next == null) {
			completionSource.setResult(null);
			return;
		}
		next.continueWith(new TaskContinuation() {
			@Override
			public Object then(AsyncTask2 finished) {
				if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
					completionSource.setCancelled();
				} else if (finished.isCancelled()) {
					completionSource.setCancelled();
				} else if (finished.isFaulted()) {
					completionSource.setError(finished.getError());
				} else {
					completionSource.setResult(finished.getResult());
				}
				return null;
			}
		});
	}
}
