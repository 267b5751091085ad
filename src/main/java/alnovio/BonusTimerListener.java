package alnovio;

/**
 * Called by BonusCountdown at zero, and only when its activity is set.
 */
public interface BonusTimerListener {

	/**
	 * called when the countdown has reached zero
	 */
	void onTimerFinished();

}
