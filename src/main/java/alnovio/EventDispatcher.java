package alnovio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity's UI event dispatcher. Listeners are kept per event type: post registers one,
 * dispatch delivers an event on the main thread to the listeners of its type, dispose drops all.
 */
public class EventDispatcher {

	private final TypedListeners listeners = new TypedListeners();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean disposed;

	public EventDispatcher(Activity owner) {
	}

	/** Registers the listener for events of the given type. */
	public void post(Enum<?> event, EventListener listener) {
		if (!disposed) {
			listeners.add(event, listener);
		}
	}

	/**
	 * Registers the listener for events of the given type.
	 * @return true if the type had no listener before, false if it was already listened to or the
	 *         dispatcher is disposed
	 */
	public boolean postForResult(Enum<?> event, EventListener listener) {
		if (disposed || event == null || listener == null) {
			return false;
		}
		boolean first = !listeners.has(event);
		listeners.add(event, listener);
		return first;
	}

	/** Delivers the event to the listeners of its type, on the main thread. */
	public void dispatch(final GameEvent event) {
		if (disposed || event == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(event);
				}
			});
		}
	}

	private void deliver(GameEvent event) {
		if (!disposed && event.getEventType() != null) {
			listeners.fire(event.getEventType(), event);
		}
	}

	/** Drops every listener; later posts and dispatches are ignored. */
	public void dispose() {
		disposed = true;
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
	}
}
