package alnovio;

/**
 * Something whose state follows the events handed to it, and that can name that state.
 */
public interface StateObserver {

	/** The name of the current state. */
	String getStateName();

	void handleEvent(GameEvent event);
}
