package alnovio;

/**
 * Routes UI events to the listeners registered for their type, in the calling thread.
 */
public class EventHandler {

	private final TypedListeners listeners = new TypedListeners();

	public void addListener(Enum<?> type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(Enum<?> type, EventListener listener) {
		listeners.remove(type, listener);
	}

	public boolean hasListener(Enum<?> type) {
		return listeners.has(type);
	}

	/** Delivers the event to the listeners of its type. */
	public void handleEvent(GameEvent event) {
		if (event != null && event.getEventType() != null) {
			listeners.fire(event.getEventType(), event);
		}
	}

	public void clear() {
		listeners.clear();
	}
}
