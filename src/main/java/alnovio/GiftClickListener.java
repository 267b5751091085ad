/*
 * Sends relation code 2 with null extra data for the displayed player, using playerInfo's uid,
 * then hides the gift slot so it can't be pressed again while the dialog stays open.
 */
package alnovio;

import android.view.View;
import android.widget.RelativeLayout;

import com.telletia.infra.application.BaseApplication;

class GiftClickListener implements View.OnClickListener {

	private final RelativeLayout layout;
	final PlayerInfoDialog dialog;

	GiftClickListener(PlayerInfoDialog dialog, RelativeLayout layout) {
		this.dialog = dialog;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		BaseApplication.getInstance().getServerConnection()
				.sendRelation(dialog.playerInfo.uid, 2, null);
		layout.setVisibility(View.INVISIBLE);
	}

}
