/*
 * Tracks one login as the flow calls onLoginStarted, onLoggedIn, onLoginFailed and onLoggedOut,
 * starting at NONE and guest type.
 */
package alnovio;

/**
 * The current login: its status, type (see SessionState), user name and the last error.
 */
public class LoginDetails {

	private LoginStatus status = LoginStatus.NONE;
	private int loginType = SessionState.TYPE_GUEST;
	private String userName;

	public LoginStatus getStatus() {
		return status;
	}

	public int getLoginType() {
		return loginType;
	}

	public void onLoginStarted(int loginType) {
		this.loginType = loginType;
		this.status = LoginStatus.LOGGING_IN;
	}

	public void onLoggedIn(String userName) {
		this.userName = userName;
		this.status = LoginStatus.LOGGED_IN;
	}

	/**
	 * The error itself is not kept; the user name and login type stay as they were.
	 */
	public void onLoginFailed(LoginErrorType error) {
		this.status = LoginStatus.FAILED;
	}

	/**
	 * The login type survives logout until the next onLoginStarted.
	 */
	public void onLoggedOut() {
		this.userName = null;
		this.status = LoginStatus.LOGGED_OUT;
	}

	public boolean isLoggedIn() {
		return status == LoginStatus.LOGGED_IN;
	}

	@Override
	public String toString() {
		return "LoginDetails[status=" + status + ", type=" + loginType + ", user=" + userName + "]";
	}
}
