/*
 * Handles a tap on a message bubble. It stores the row position on the fragment, builds the
 * message's action handler from the fragment's activity and runs it. It does nothing when there is
 * no action or the handler comes back null.
 *
 * Built from a PlayerInfoDialog instead, it opens a message dialog for the displayed player, closing
 * any earlier one first so only one stays open. The new dialog is stored on PlayerInfoDialog so its
 * onPause can dismiss it.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;

public class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private int position;
	private ConversationMessage message;
	private final PlayerInfoDialog dialog;
	
	public MessageClickListener (MessageAdapter adapter, int position, ConversationMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message  = message;
		this.dialog = null;
	}

	MessageClickListener(PlayerInfoDialog dialog) {
		this.adapter = null;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog != null) {
			openPlayerDialog();
			return;
		}
		adapter.fragment.selectedPosition = position;
		if (message.action != null) {
			ActionHandler actionHandler = message.action.createHandler(adapter.fragment.getHostActivity());
			if (actionHandler != null) {
				actionHandler.execute();
			}
		}
	}

	private void openPlayerDialog() {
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
