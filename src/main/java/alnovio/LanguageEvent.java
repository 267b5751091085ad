package alnovio;

/**
 * Events of the downloadable language: progress, loaded, already loaded, failed.
 */
public enum LanguageEvent {
	PROGRESS_REPORT,
	LANGUAGE_LOADED,
	LANGUAGE_ALREADY_LOADED,
	LANGUAGE_FAILED
}
