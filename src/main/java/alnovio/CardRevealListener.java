package alnovio;

/**
 * Told when a dealt community card has reached its place and shows its face.
 */
public interface CardRevealListener {
	void onRevealed();
}
