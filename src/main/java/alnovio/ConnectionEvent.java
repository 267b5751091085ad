package alnovio;

/**
 * SM_CONNECTED: the connection to the server is up. The state is the connection code (1 = the
 * first connection, other values a reconnection that should refresh what a screen shows).
 */
public class ConnectionEvent extends SmConnectedData {

	public ConnectionEvent(int state, boolean isReconnect, LoginErrorType errorType) {
		super(state, isReconnect, errorType);
	}

	public int getState() {
		return getCode();
	}
}
