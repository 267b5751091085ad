package alnovio;

import android.content.DialogInterface;

/**
 * Dismiss listener of one popup on a host: runs the popup's owner action (the action of closing
 * it without a choice) unless one of its buttons closed it, then tells the host, which shows the
 * next queued popup.
 */
public class PopupDismissHandler implements DialogInterface.OnDismissListener {

	protected final PopupContext host;
	protected final PopupModel popup;
	protected final BaseScreenController controller;

	public PopupDismissHandler(PopupContext host, PopupModel popup) {
		this.host = host;
		this.popup = popup;
		this.controller = host != null ? host.getPopupController() : null;
	}

	public PopupDismissHandler(BaseScreenController controller, PopupModel popup) {
		this.host = controller.host;
		this.popup = popup;
		this.controller = controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (popup != null && popup.owner != null && !(dialog instanceof PopupDialog && ((PopupDialog) dialog).buttonPressed)) {
			popup.owner.performClick();
		}
		BaseScreenController c = controller;
		if (c != null) {
			c.getPopupQueue().remove(popup);
			if (c.popupDialog == dialog) {
				c.popupDialog = null;
			}
			host.onPopupDismissed(popup, c.getPopupCount());
			c.showNextPopup();
		} else if (host != null) {
			host.onPopupDismissed(popup, 0);
		}
	}
}
