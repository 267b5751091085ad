package alnovio;

/**
 * Where the login of the current user stands.
 */
public enum LoginStatus {
	NONE, LOGGING_IN, LOGGED_IN, FAILED, LOGGED_OUT
}
