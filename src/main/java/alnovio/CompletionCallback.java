package alnovio;

/**
 * Told once when an animated show or hide (SinglePriceButton) or a screen transition has ended.
 */
public interface CompletionCallback {
	void onComplete();
}
