package alnovio;

/**
 * Reconnect button of a Google or Facebook login error: reconnects, which logs in again with the stored login details.
 */
public class GoogleRetryListener extends ButtonStyle {
	public GoogleRetryListener(BaseScreenController controller) {
	}

	@Override
	protected boolean execute() {
		ConnectionManager.getInstance().requestAction(2);
		return false;
	}
}
