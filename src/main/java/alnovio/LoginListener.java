package alnovio;

/**
 * Told the result of a login or account connect. A session reports through the SessionListener
 * methods and the two switch-account ones; by default these hand over to the onLogin* methods, so
 * an implementor overrides whichever set it needs. Everything not overridden does nothing.
 */
public interface LoginListener extends SessionListener {

	@Override
	default void onSuccess(FacebookSession session, SessionState state) {
		onLoginSucceeded(session, state);
	}

	@Override
	default void onFailure(FacebookSession session, ButtonAction button, String errorMsg) {
		onLoginError(session, button, errorMsg);
	}

	/** Another user than the one before logged in. */
	default void onSwitchAccountSuccess(FacebookSession session, SessionState state) {
		onUserSwitched(session, state);
	}

	/** The user cancelled the login. */
	default void onSwitchAccountCanceled(FacebookSession session) {
		onLoginCanceled(session);
	}

	default void onLoginSucceeded(FacebookSession session, SessionState state) {
	}

	default void onLoginError(FacebookSession session, ButtonAction button, String errorMessage) {
	}

	default void onUserSwitched(FacebookSession session, SessionState state) {
	}

	default void onLoginCanceled(FacebookSession session) {
	}
}
