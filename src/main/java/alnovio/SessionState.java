package alnovio;

/**
 * The state of a login session as the client knows it: who is logged in, through which network,
 * with which token, and whether the session is open.
 */
public class SessionState extends BaseMessage {

	/** Login types: 0 guest, 1 Facebook, 3 Google (as SessionFactory.createSession uses them). */
	public static final int TYPE_GUEST = 0;
	public static final int TYPE_FACEBOOK = 1;
	public static final int TYPE_GOOGLE = 3;

	public int loginType;
	public String userId;
	public String userName;
	public String accessToken;
	public boolean opened;

	public SessionState() {
	}

	public SessionState(int loginType, String userId, String userName, String accessToken, boolean opened) {
		this.loginType = loginType;
		this.userId = userId;
		this.userName = userName;
		this.accessToken = accessToken;
		this.opened = opened;
	}

	public boolean isOpened() {
		return opened;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("loginType = ").append(loginType).append("\n");
		buffer.append("userId = ").append(userId).append("\n");
		buffer.append("userName = ").append(userName).append("\n");
		buffer.append("opened = ").append(opened).append("\n");
	}
}
