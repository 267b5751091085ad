package alnovio;

/**
 * Reconnect button of the disconnected popup (disconnect code 3): asks the connection manager to reconnect.
 */
public class DisconnectReconnectListener extends ButtonStyle {
	public DisconnectReconnectListener(BaseScreenController controller) {
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect after disconnect");
		ConnectionManager.getInstance().requestAction(2);
		return false;
	}
}
