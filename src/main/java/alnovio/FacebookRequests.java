package alnovio;

/**
 * Makes the session requests the social managers log in with: a guest login, a Google sign-in
 * (login) and a connect of a given network type. Each returns the session that will report to
 * the listener.
 */
public final class FacebookRequests {

	private FacebookRequests() {
	}

	public static FacebookSession guestLogin(SessionListener listener) {
		return new FacebookSession(SessionState.TYPE_GUEST, listener);
	}

	public static FacebookSession login(LoginListener listener) {
		return new FacebookSession(SessionState.TYPE_GOOGLE, listener);
	}

	public static FacebookSession connect(int loginType, LoginListener listener) {
		return new FacebookSession(loginType, listener, "public_profile", "email");
	}
}
