/*
 * Opens a message dialog for the displayed player, closing any earlier one first so only one stays
 * open. The new dialog is stored on PlayerInfoDialog so its onPause can dismiss it.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;

class MessageClickListener implements View.OnClickListener {

	private final PlayerInfoDialog dialog;

	MessageClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		BaseActivity activity = (BaseActivity) dialog.getActivity();
		if (dialog.messageDialog != null) {
			dialog.messageDialog.dismiss();
		}
		// Builds the player from playerInfo's uid and name, so it relies on the info reply having
		// arrived.
		dialog.messageDialog = AppFactories.INSTANCE
				.getUiFactory()
				.createPlayerDialog(activity, new PlayerDataBase(dialog.playerInfo.uid,
						dialog.playerInfo.playerName));
		dialog.messageDialog.show();
	}

}
