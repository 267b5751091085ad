package alnovio;

/**
 * The logged-in session: numeric user id, login token, login type and when it started.
 */
public class SessionInfo {

	private final int userId;
	private final int loginType;

	public SessionInfo(int userId, String loginToken, int loginType) {
		this.userId = userId;
		this.loginType = loginType;
	}

	public int getUserId() {
		return userId;
	}

	/** The user id as text, as urls and player ids use it. */
	public String getUid() {
		return String.valueOf(userId);
	}

	@Override
	public String toString() {
		return "SessionInfo[userId=" + userId + ", loginType=" + loginType + "]";
	}
}
