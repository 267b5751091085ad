package alnovio;

/**
 * Asked by task continuations before they run; once it reports a request, the continuation's task
 * ends as cancelled instead.
 */
public interface CancellationToken {
	boolean isCancellationRequested();
}
