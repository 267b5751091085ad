package alnovio;

/**
 * Makes the account to log in for a login type (0 guest, 1 Facebook, 3 Google), reporting to the
 * listener; AccountManager.login then runs it.
 */
public final class SessionFactory {

	private SessionFactory() {
	}

	public static AccountManager createSession(int loginType, AccountEventListener listener) {
		return new AccountManager(loginType, listener);
	}
}
