package alnovio;

/**
 * Reconnect button of the connection-problem popup (disconnect code 1): asks the connection manager to reconnect.
 */
public class ConnectionProblemReconnectListener extends ButtonStyle {
	public ConnectionProblemReconnectListener(BaseScreenController controller) {
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect after connection problem");
		ConnectionManager.getInstance().requestAction(2);
		return false;
	}
}
