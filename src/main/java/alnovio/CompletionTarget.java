package alnovio;

/**
 * Something that a finished piece of work hands its result to.
 */
public interface CompletionTarget<TResult> {
	void setResult(TResult result);
}
