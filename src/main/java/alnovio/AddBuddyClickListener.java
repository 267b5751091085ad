/*
 * Sends relation update 5 for the dialog's player uid, shows a short toast with the translated
 * BUDDY_REQUEST text, and closes the dialog.
 */
package alnovio;

import android.view.View;
import android.widget.Toast;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

class AddBuddyClickListener implements View.OnClickListener {

	private final PlayerInfoDialog dialog;

	AddBuddyClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		TelletiaPokerApplication.getApp().getPlayer().updateRelation(dialog.playerUid, 5);
		Toast.makeText(
				TelletiaPokerApplication.getApp(),
				BaseApplication.getInstance()
						.getLocalizer().translate("BUDDY_REQUEST"),
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
