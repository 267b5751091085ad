package alnovio;

/**
 * Told what an AccountManager login does. The manager reports through onEventStart,
 * onEventSuccess, onEventError, onAccountManagerSuccess and onLoggedOut; by default the success
 * and error reports hand over to onLoggedIn, onStateChanged and onLoginFailed, so an implementor
 * overrides whichever set it needs. Everything not overridden does nothing.
 */
public interface AccountEventListener {

	/** The login started. */
	default void onEventStart(AccountManager accountManager) {
	}

	/** A step of the login succeeded (the third-party sign-in, or new account data). */
	default void onEventSuccess(AccountManager accountManager, ConfigItem context) {
		onStateChanged(accountManager, context);
	}

	/** The login failed. */
	default void onEventError(AccountManager accountManager, LoginErrorType error, String errorMessage) {
		onLoginFailed(accountManager, error, errorMessage);
	}

	/** The whole login succeeded; context is the account data the server sent, or null. */
	default void onAccountManagerSuccess(AccountManager accountManager, ConfigItem context) {
		onLoggedIn(accountManager, context);
	}

	default void onLoggedIn(AccountManager accountManager, ConfigItem context) {
	}

	default void onLoginFailed(AccountManager accountManager, LoginErrorType error, String errorMessage) {
	}

	default void onStateChanged(AccountManager accountManager, ConfigItem context) {
	}

	default void onLoggedOut(AccountManager accountManager) {
	}
}
