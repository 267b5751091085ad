package alnovio;

/**
 * Owner action of a third-party login error popup: closing it checks the connection and reconnects when it is down.
 */
public class LoginErrorOwnerListener extends ButtonStyle {
	final BaseScreenController controller;
	public LoginErrorOwnerListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		controller.checkConnectionOrRetry();
		return false;
	}
}
