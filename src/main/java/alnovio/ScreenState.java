package alnovio;

/**
 * Life state of a screen.
 */
public enum ScreenState {
	CREATED,
	STARTED,
	RESUMED,
	PAUSED,
	STOPPED,
	DESTROYED;

	public boolean isVisible() {
		return this == STARTED || this == RESUMED || this == PAUSED;
	}
}
