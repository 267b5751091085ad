package alnovio;

/**
 * Told once an animation has played to its end.
 */
public interface DoneListener {

	void onDone();
}
