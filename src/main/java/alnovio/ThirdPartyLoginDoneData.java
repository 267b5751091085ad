/*
 * Event raised when a third-party login finishes, carrying its outcome and tokens. It snapshots
 * the session user at creation so isCurrentUser can compare against it, and a handled flag lets
 * consumers mark it processed.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class ThirdPartyLoginDoneData extends BaseMessage {

	private final boolean success;

	private final String accessToken;
	
	private final String refreshToken;
	
	private final int userId;

	private boolean handled;
	
	public boolean enabled = true;
	private final boolean rememberMe;
	
	private int currentUserId;
	
	public ThirdPartyLoginDoneData(int userId, boolean success, String accessToken, String refreshToken, boolean rememberMe) {
		// If no session exists, currentUserId stays 0, so isCurrentUser is true only for userId 0;
		// with a session for user 42 and userId 42 it returns true.
		SessionInfo sessionData = BaseApplication.getInstance().getClientManager().getSessionInfo();
		if (sessionData != null)
			currentUserId = sessionData.getUserId();
		this.userId = userId;
		this.success = success;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.rememberMe = rememberMe;
	}
	
	/**
	 * Defaults rememberMe to false.
	 */
	public ThirdPartyLoginDoneData(int userId, boolean success, String accessToken, String refreshToken) {
		this(userId, success, accessToken, refreshToken, false);
	}

	/**
	 * Lets consumers record that the event was processed; the flag starts false and is changed
	 * only through this setter.
	 */
	public void setHandled(boolean b) {
		handled = b;
	}
	
	public boolean isHandled() {
		return handled;
	}
	
	public boolean isSuccess() {
		return success;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isCurrentUser() {
		return userId == currentUserId;
	}

	public boolean isRememberMe() {
		return rememberMe;
	}

	public String getAccessToken() {
		return accessToken;
	}
	
	public String getRefreshToken() {
		return refreshToken;
	}
	
	@Override
	public MessageKind getMessageKind() {
		return ClientEventType.THIRD_PARTY_LOGIN_DONE;
	}
	
	@Override
	public String toString() {
		return new StringBuffer()
			.append("[")
			.append("ThirdPartyLoginDoneData ")
			.append("success:").append(success).append(" ")
			.append("accessToken:").append(accessToken)
			.append("]")
			.toString();
	}
}
