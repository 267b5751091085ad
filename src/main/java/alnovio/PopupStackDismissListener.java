/*
 * On dismiss, clears the controller's popupDialog if it is this dialog, passes the popup and the
 * queue's last index to the host's showPopupAt (-1 when the queue is empty), then removes the
 * popup from the queue and, while the controller is alive, shows the next one.
 */
package alnovio;

import android.content.DialogInterface;

import java.util.Vector;


public class PopupStackDismissListener implements
		DialogInterface.OnDismissListener {

	final BaseScreenController This;

	protected PopupModel popup;

	public PopupStackDismissListener(BaseScreenController This, PopupModel popupMessage) {
		this.This = This;
		this.popup = popupMessage;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		Logger.error(this, "dismissing popup");
		if (This.popupDialog == arg0) {
			This.popupDialog = null;
		}
		Vector<PopupModel> ps = This.getPopupQueue();
		if (This.host != null) {
			This.host.showPopupAt(popup, ps.size() - 1);
		}
		if (!ps.isEmpty()) {
			ps.removeElement(popup);
			if (This.alive) {
				This.showNextPopup();
			}
		}
	}

}
