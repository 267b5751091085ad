package alnovio;

/**
 * Reconnect button of the popup for any other disconnect code: reconnects unless the connection is already back.
 */
public class DefaultReconnectListener extends ButtonStyle {
	final BaseScreenController controller;
	public DefaultReconnectListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		controller.checkConnectionOrRetry();
		return false;
	}
}
