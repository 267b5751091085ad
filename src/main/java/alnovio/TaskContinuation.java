package alnovio;

/**
 * Receives the CompletableTask and maps it to a result of another type.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(CompletableTask<TTaskResult> task);
}
