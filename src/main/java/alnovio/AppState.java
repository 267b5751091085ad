package alnovio;

/**
 * Whether the app has a started activity (FOREGROUND) or none (BACKGROUND).
 */
public enum AppState {
	FOREGROUND,
	BACKGROUND
}
