package alnovio;

/**
 * Owner action of the disconnect popup: closing it without a choice checks the connection and reconnects when it is down.
 */
public class OwnerDismissListener extends ButtonStyle {
	final BaseScreenController controller;
	public OwnerDismissListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		controller.checkConnectionOrRetry();
		return false;
	}
}
