package alnovio;

/**
 * The logged-in session: numeric user id, login token, login type and when it started.
 */
public class SessionInfo {

	private final int userId;
	private final String loginToken;
	private final int loginType;
	private final long startTime;

	public SessionInfo(int userId, String loginToken, int loginType) {
		this.userId = userId;
		this.loginToken = loginToken;
		this.loginType = loginType;
		this.startTime = System.currentTimeMillis();
	}

	public int getUserId() {
		return userId;
	}

	/** The user id as text, as urls and player ids use it. */
	public String getUid() {
		return String.valueOf(userId);
	}

	public String getLoginToken() {
		return loginToken;
	}

	public int getLoginType() {
		return loginType;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isGuest() {
		return loginType == SessionState.TYPE_GUEST;
	}

	@Override
	public String toString() {
		return "SessionInfo[userId=" + userId + ", loginType=" + loginType + "]";
	}
}
