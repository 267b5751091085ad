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
}
