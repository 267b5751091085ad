package alnovio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners kept per event type. The splash, progress, language, image and string sources use it
 * for their addListener/removeListener pairs and to fire an event to the listeners of one type.
 */
public class TypedListeners {

	private final Map<Enum<?>, List<EventListener>> listeners = new HashMap<Enum<?>, List<EventListener>>();

	public synchronized void add(Enum<?> type, EventListener listener) {
		if (type == null || listener == null) {
			return;
		}
		List<EventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<EventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void remove(Enum<?> type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
			if (list.isEmpty()) {
				listeners.remove(type);
			}
		}
	}

	public synchronized boolean has(Enum<?> type) {
		List<EventListener> list = listeners.get(type);
		return list != null && !list.isEmpty();
	}

	/** Whether this listener is registered for the type. */
	public synchronized boolean contains(Enum<?> type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		return list != null && list.contains(listener);
	}

	public synchronized void clear() {
		listeners.clear();
	}

	/** Calls every listener of the type; a copy is iterated so listeners may remove themselves. */
	public void fire(Enum<?> type, GameEvent event) {
		List<EventListener> copy;
		synchronized (this) {
			List<EventListener> list = listeners.get(type);
			if (list == null) {
				return;
			}
			copy = new ArrayList<EventListener>(list);
		}
		for (EventListener l : copy) {
			l.onEvent(event);
		}
	}
}
