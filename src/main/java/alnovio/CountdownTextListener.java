package alnovio;

/**
 * Receives text like "02:05" at start, on each tick and at zero.
 */
public interface CountdownTextListener {

	/**
	 * Shows the remaining time text.
	 * 
	 * @param text
	 */
	void showText(String text);
}
