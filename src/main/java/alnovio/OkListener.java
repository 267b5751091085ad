package alnovio;

/**
 * OK button of a login error popup: closes it and reconnects if the connection was lost.
 */
public class OkListener extends ButtonStyle {
	final BaseScreenController controller;
	public OkListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		controller.checkConnectionOrRetry();
		return false;
	}
}
