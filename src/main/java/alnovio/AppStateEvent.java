package alnovio;

/**
 * Event with id 1010: the app came to the foreground or went to the background (AppStateTracker).
 */
public class AppStateEvent extends BaseGameEvent {

	public static final int ID = 1010;

	public AppStateEvent(AppState state) {
		super(state);
	}

	@Override
	public int getEventId() {
		return ID;
	}
}
