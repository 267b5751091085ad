/*
 * Implements a continuation that inspects a finished task and either ends the chain with a fresh
 * cancelled or failed task, or passes the task on to the wrapped continuation through
 * continueWith. then only delegates to resolve, so both entry points behave the same.
 */
package alnovio;

class ConditionalStep implements TaskContinuation
{

    ConditionalStep(CompletableTask source, CancellationToken condition, TaskContinuation continuation)
    {
        this.source = source;
        cancellationToken = condition;
        this.continuation = continuation;
    }

    public Object then(final CompletableTask task)
    {
        return resolve(task);
    }

    // Stops the chain when cancelled or faulted, otherwise continues with the next step.
    public CompletableTask resolve(CompletableTask task)
    {
        // The token is checked first, so a requested cancellation wins even over a task that
        // faulted or succeeded; a null token skips this check.
        if (cancellationToken != null && cancellationToken.isCancellationRequested())
            return CompletableTask.forCancellation();
        // Fault is tested before cancellation, so the task's own error is carried into the new
        // failed task.
        if (task.isFaulted())
            return CompletableTask.forError(task.getError());
        if (task.isCancelled())
            return CompletableTask.forCancellation();
        else
            return task.continueWith(continuation);
    }

    final CompletableTask source;
    final CancellationToken cancellationToken;
    final TaskContinuation continuation;
}
