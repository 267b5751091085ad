package alnovio;

/**
 * Shows a message from anywhere (a posted task, a background thread): a queued popup on the
 * current screen, or a toast when no screen is attached.
 */
public final class MessageHelper {

	private MessageHelper() {
	}

	public static void show(String message) {
		DialogHelper.showMessage(message, true);
	}
}
