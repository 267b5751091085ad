package alnovio;

/**
 * Receives {@link GameEvent}s from an event source (dispatcher, loaders, timers, trackers).
 */
public interface EventListener {
	public void onEvent(GameEvent event);
}
