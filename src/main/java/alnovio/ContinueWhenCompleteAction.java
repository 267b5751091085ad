package alnovio;

import java.util.concurrent.Executor;

/**
 * Registered on a task that is not complete yet: once it completes, schedules the continuation
 * through CompletableTask.completeContinuation with the stored completion source, executor and token.
 */
class ContinueWhenCompleteAction implements TaskContinuation {

	final TaskCompletionSource completionSource;
	final TaskContinuation continuation;
	final Executor executor;
	final CancellationToken cancellationToken;

	ContinueWhenCompleteAction(CompletableTask source, TaskCompletionSource completionSource,
			TaskContinuation continuation, Executor executor, CancellationToken cancellationToken) {
		this.completionSource = completionSource;
		this.continuation = continuation;
		this.executor = executor;
		this.cancellationToken = cancellationToken;
	}

	/** Always returns null; the outcome is delivered through completionSource. */
	@Override
	public Object then(CompletableTask task) {
		CompletableTask.completeContinuation(completionSource, continuation, task, executor, cancellationToken);
		return null;
	}
}
