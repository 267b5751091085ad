package alnovio;

/**
 * Receives the game events a table actor listens to (AnimatedGroup.getListener).
 */
public interface GameEventListener {

	void onMessage(GameEvent message);
}
