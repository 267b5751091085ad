package alnovio;

/**
 * Server action ShowToast: shows the configured Text as a short toast.
 */
public class ShowToastAction extends ButtonStyle {
	final String message;
	public ShowToastAction(ProtocolAction action, String message) {
		this.message = message;
	}

	@Override
	protected boolean execute() {
		TextFormatter.showToast(message, false);
		return false;
	}
}
