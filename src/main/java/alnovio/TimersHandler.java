package alnovio;

/**
 * Told when a countdown timer ticks and when it ends.
 */
public interface TimersHandler {

	void onTimerTick(int timerId, long remainingMs);

	void onTimerFinished(int timerId);
}
