package alnovio;

/**
 * A request to open a login session: its login type (0 guest, 1 Facebook, 3 Google, see
 * SessionState), the permissions it asks for and the listener told the result. FacebookSession
 * is the session opened from it.
 */
public class FacebookSessionRequest {

	protected final int loginType;
	protected final SessionListener listener;
	protected final String[] permissions;

	public FacebookSessionRequest(int loginType, SessionListener listener, String... permissions) {
		this.loginType = loginType;
		this.listener = listener;
		this.permissions = permissions != null ? permissions : new String[0];
	}

	public int getLoginType() {
		return loginType;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[loginType=" + loginType + "]";
	}
}
