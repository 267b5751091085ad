package alnovio;

/**
 * SM_CONNECTION_ERROR: the connection error and the disconnect it leads to.
 */
public class ConnectionErrorMessage extends SmConnectionErrorData {

	private final DisconnectEvent disconnectEvent;

	public ConnectionErrorMessage(ConnectionError error, DisconnectEvent disconnectEvent) {
		super(error);
		this.disconnectEvent = disconnectEvent;
	}

	public DisconnectEvent getDisconnectEvent() {
		return disconnectEvent;
	}
}
