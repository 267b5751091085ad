package alnovio;

import java.lang.ref.WeakReference;

/**
 * Keeps the screen host that is in front: BaseScreenController tracks its host on resume and
 * untracks it on pause; the tracked host is also made the application's current activity
 * (ActivityHolder).
 */
public final class SessionTracker {

	private static final SessionTracker INSTANCE = new SessionTracker();

	private WeakReference<PopupContext> current = new WeakReference<PopupContext>(null);

	private SessionTracker() {
	}

	public static SessionTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void track(PopupContext host) {
		current = new WeakReference<PopupContext>(host);
		ActivityHolder.register(host);
	}

	public synchronized void untrack() {
		current = new WeakReference<PopupContext>(null);
	}
}
