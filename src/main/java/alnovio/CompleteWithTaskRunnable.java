package alnovio;

/**
 * Runs a continuation that returns a task, and completes the completion source with that task's
 * outcome once it finishes (a null task gives a null result). A token that asks for
 * cancellation, or a CancellationException, cancels; any other exception faults.
 */
class CompleteWithTaskRunnable extends CompleteContinuationRunnable {

	CompleteWithTaskRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource,
			TaskContinuation continuation, CompletableTask task) {
		super(cancellationToken, completionSource, continuation, task);
	}

	@Override
	void complete(Object result) {
		CompletableTask next = (CompletableTask) result;
		if (next == null) {
			completionSource.setResult(null);
			return;
		}
		next.continueWith(new TaskContinuation() {
			@Override
			public Object then(CompletableTask finished) {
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
