package alnovio;

/**
 * The current login: its status, type (see SessionState), user name and the last error.
 */
public class LoginDetails {

	private LoginStatus status = LoginStatus.NONE;
	private int loginType = SessionState.TYPE_GUEST;
	private String userName;
	private LoginErrorType lastError;

	public LoginStatus getStatus() {
		return status;
	}

	public void setStatus(LoginStatus status) {
		this.status = status != null ? status : LoginStatus.NONE;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getUserName() {
		return userName;
	}

	public LoginErrorType getLastError() {
		return lastError;
	}

	public void onLoginStarted(int loginType) {
		this.loginType = loginType;
		this.lastError = null;
		this.status = LoginStatus.LOGGING_IN;
	}

	public void onLoggedIn(String userName) {
		this.userName = userName;
		this.lastError = null;
		this.status = LoginStatus.LOGGED_IN;
	}

	public void onLoginFailed(LoginErrorType error) {
		this.lastError = error;
		this.status = LoginStatus.FAILED;
	}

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
