package alnovio;

/**
 * Continuation that forwards to the next step only while the chain is neither cancelled nor
 * faulted.
 */
class ConditionalStep implements TaskContinuation
{

    ConditionalStep(AsyncTask2 source, CancellationToken condition, TaskContinuation continuation)
    {
        this.source = source;
        cancellationToken = condition;
        this.continuation = continuation;
    }

    public Object then(final AsyncTask2 task)
    {
        return resolve(task);
    }

    // Stops the chain when cancelled or faulted, otherwise continues with the next step.
    public AsyncTask2 resolve(AsyncTask2 task)
    {
        // The token is checked first, so a requested cancellation wins even over a faulted task; a
        // null token is allowed.
        if (cancellationToken != null && cancellationToken.isCancellationRequested())
            return AsyncTask2.forCancellation();
        if (task.isFaulted())
            return AsyncTask2.forError(task.getError());
        if (task.isCancelled())
            return AsyncTask2.forCancellation();
        else
            return task.continueWith(continuation);
    }

    final AsyncTask2 source;
    final CancellationToken cancellationToken;
    final TaskContinuation continuation;
}
