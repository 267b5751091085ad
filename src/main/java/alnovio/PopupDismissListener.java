/*
 * On dismiss, first tells the device utilities that a popup closed, then builds the controller's
 * dismiss listener for the same popup and passes the dismissed dialog on to it.
 */
package alnovio;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {

	private final PopupModel popup;
	final BaseScreenController This;
	PopupDismissListener(BaseScreenController This, PopupModel popup) {
		this.This = This;
		this.popup = popup;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		DeviceUtils.getInstance().onPopupClosed();
		This.createDismissListener(popup).onDismiss(
				arg0);

	}
}
