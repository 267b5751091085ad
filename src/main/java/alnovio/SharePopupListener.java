package alnovio;

import android.content.DialogInterface;

/**
 * Buttons of a SharePopup: the positive one shares, any other just closes it.
 */
public class SharePopupListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	final SharePopup popup;

	public SharePopupListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			popup.share();
		}
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.debug(this, "share popup closed, shared=", popup.shared);
	}
}
