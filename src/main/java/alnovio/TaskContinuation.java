package alnovio;

/**
 * Receives the AsyncTask2 and maps it to a result of another type.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(AsyncTask2<TTaskResult> task);
}
