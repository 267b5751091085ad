package alnovio;

/**
 * Told the end of a social-network login that FacebookManager ran. networkType is the login type
 * (1 Facebook); switched tells that another user than before logged in.
 */
public interface LoginResultListener {

	void onLoginResult(int networkType, boolean switched, boolean loggedIn);

	void onLoginFailed(int networkType, boolean cancelled);
}
