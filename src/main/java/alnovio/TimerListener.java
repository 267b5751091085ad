package alnovio;

/**
 * Timer listener to be notified on expiry 
 */
public interface TimerListener
{
	/**
	 * Notify the listener when the timer expires
	 */
	void onExpire();
}
