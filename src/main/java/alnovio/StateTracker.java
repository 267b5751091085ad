package alnovio;

/**
 * Keeps the state of its owner: each handled event's type becomes the current state, and the
 * listeners registered for that type are told about the event.
 */
public class StateTracker {

	private final StateObserver owner;
	private final TypedListeners listeners = new TypedListeners();
	private Enum<?> state;

	public StateTracker(StateObserver owner) {
		this.owner = owner;
	}

	/** The event's type becomes the state; then its listeners get the event. A null is ignored. */
	public void handleEvent(GameEvent event) {
		if (event == null || event.getEventType() == null) {
			return;
		}
		synchronized (this) {
			state = event.getEventType();
		}
		Logger.debug(owner.getClass().getSimpleName(), "state: " + state);
		listeners.fire(event.getEventType(), event);
	}

	/** The name of the type of the last event handled, or null before any. */
	public synchronized String getStateName() {
		return state == null ? null : state.name();
	}

	public void registerListener(Enum<?> event, EventListener listener) {
		listeners.add(event, listener);
	}

	public boolean hasListener(Enum<?> event, EventListener listener) {
		return listeners.contains(event, listener);
	}
}
