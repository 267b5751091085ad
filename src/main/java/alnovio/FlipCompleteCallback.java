/*
 * Callback run after the flip animation is released and the card has been revealed.
 */
package alnovio;

public interface FlipCompleteCallback {
	void onComplete();
}
