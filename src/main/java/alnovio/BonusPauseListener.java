package alnovio;

/**
 * Called by BonusView after either fly animation ends, so held bonuses can apply.
 */
public interface BonusPauseListener {

	/**
	 * called when the collect animation has finished
	 */
	void onPause();

}
