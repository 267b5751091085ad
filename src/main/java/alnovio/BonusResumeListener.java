package alnovio;

/**
 * Called by the touch listener on release, before any fly animation starts.
 */
public interface BonusResumeListener {

	/**
	 * called when the user taps the bonus to collect it
	 */
	void onResume();

}
