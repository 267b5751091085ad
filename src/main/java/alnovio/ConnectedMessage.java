package alnovio;

/**
 * SM_CONNECTED as the activities read it: the connection state, whether the player is logged in,
 * and the login error if the login failed (null otherwise).
 */
public class ConnectedMessage extends ConnectionEvent {

	private final boolean loggedIn;

	public ConnectedMessage(int state, boolean isReconnect, boolean loggedIn, LoginErrorType error) {
		super(state, isReconnect, error);
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public LoginErrorType getError() {
		return getErrorType();
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		buffer.append("state = ").append(getState()).append("\n");
		buffer.append("loggedIn = ").append(loggedIn).append("\n");
		buffer.append("error = ").append(getError()).append("\n");
	}
}
