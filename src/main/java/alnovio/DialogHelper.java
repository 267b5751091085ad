package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * Shows a plain message: as a popup with an OK button on the current screen when there is one,
 * else as a toast. The flag asks for the popup to be queued behind others (true) or to be shown
 * as a long toast when no screen is attached.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	public static void showMessage(final String message, final boolean queued) {
		if (message == null) {
			return;
		}
		BaseApplication.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				show(message, queued);
			}
		});
	}

	private static void show(String message, boolean queued) {
		PopupContext host = PopupService.getInstance().getHost();
		if (host == null) {
			TextFormatter.showToast(message, queued);
			return;
		}
		PopupBuilder popup = new PopupBuilder();
		popup.setTexts(null, null, message);
		if (queued) {
			host.queuePopup(popup);
		} else {
			host.showPopupAt(popup, 0);
		}
	}
}
