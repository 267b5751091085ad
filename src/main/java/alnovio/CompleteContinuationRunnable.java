package alnovio;

import java.util.concurrent.CancellationException;

/**
 * Runs a continuation on a finished task and completes the completion source with what it
 * returns: cancelled when the token asks for it or the continuation throws
 * CancellationException, faulted when it throws anything else.
 */
class CompleteContinuationRunnable implements Runnable {

	final CancellationToken cancellationToken;
	final TaskCompletionSource completionSource;
	final TaskContinuation continuation;
	final CompletableTask task;

	CompleteContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource,
			TaskContinuation continuation, CompletableTask task) {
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
		Object result;
		try {
			result = continuation.then(task);
		} catch (CancellationException e) {
			completionSource.setCancelled();
			return;
		} catch (Exception e) {
			completionSource.setError(e);
			return;
		}
		complete(result);
	}

	/** Completes the completion source with what the continuation returned. */
	void complete(Object result) {
		completionSource.setResult(result);
	}
}
