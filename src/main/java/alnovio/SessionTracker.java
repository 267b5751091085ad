package alnovio;

/**
 * The screen host that is in front: BaseScreenController tracks its host on resume and untracks
 * it on pause; the tracked host is made the application's current activity (ActivityHolder).
 */
public final class SessionTracker {

	private static final SessionTracker INSTANCE = new SessionTracker();

	private SessionTracker() {
	}

	public static SessionTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void track(PopupContext host) {
		ActivityHolder.register(host);
	}

	public synchronized void untrack() {
	}
}
