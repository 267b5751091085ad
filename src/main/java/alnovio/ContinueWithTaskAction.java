/*
 * Packs the arguments of CompletableTask.completeWithTask so that a finished task can be handed
 * over through the TaskContinuation interface.
 */
package alnovio;

import java.util.concurrent.Executor;

/**
 * Continuation that completes completionSource from a finished task through
 * CompletableTask.completeWithTask, using the stored executor and callback.
 */
class ContinueWithTaskAction implements TaskContinuation
{
	/**
	 * run and then pass along the task they receive, not this stored field.
	 */
	final CompletableTask task;
	final TaskCompletionSource completionSource;
	final TaskContinuation continuation;
	final Executor executor;
	final CancellationToken unwrapCallback;

	ContinueWithTaskAction(CompletableTask task, TaskCompletionSource completionSource, TaskContinuation continuation,
					Executor executor,CancellationToken unwrapCallback)
    {
		this.task = task;
		this.completionSource = completionSource;
		this.continuation = continuation;
		this.executor = executor;
		this.unwrapCallback = unwrapCallback;
	}

    public Void run(final CompletableTask task)
    {
        CompletableTask.completeWithTask(completionSource, continuation, task, executor, unwrapCallback);
        return null;
    }


	/**
	 * then only forwards to run, so the Object it returns is always null.
	 */
	@Override
	public Object then(CompletableTask task) {
		return this.run(task);
	}
}
