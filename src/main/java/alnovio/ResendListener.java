package alnovio;

/**
 * Reconnect button of the resend popup (disconnect code 2): reconnects, and the pending request is sent again once connected.
 */
public class ResendListener extends ButtonStyle {
	final BaseScreenController controller;
	public ResendListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect to resend");
		controller.checkConnectionOrRetry();
		return false;
	}
}
