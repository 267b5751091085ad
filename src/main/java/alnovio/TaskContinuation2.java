package alnovio;

import java.util.concurrent.Executor;

/**
 * Continuation that completes completionSource from a finished task through
 * AsyncTask2.completeWithTask, using the stored executor and callback.
 */
class TaskContinuation2 implements TaskContinuation
{
	final AsyncTask2 task;
	final TaskCompletionSource completionSource;
	final TaskContinuation continuation;
	final Executor executor;
	final CancellationToken unwrapCallback;

	TaskContinuation2(AsyncTask2 task, TaskCompletionSource completionSource, TaskContinuation continuation,
					Executor executor,CancellationToken unwrapCallback)
    {
		this.task = task;
		this.completionSource = completionSource;
		this.continuation = continuation;
		this.executor = executor;
		this.unwrapCallback = unwrapCallback;
	}

    /**
     * Always returns null; the outcome is delivered through completionSource.
     */
    public Void run(final AsyncTask2 task)
    {
        AsyncTask2.completeWithTask(completionSource, continuation, task, executor, unwrapCallback);
        return null;
    }


	@Override
	public Object then(AsyncTask2 task) {
		return this.run(task);
	}
}
