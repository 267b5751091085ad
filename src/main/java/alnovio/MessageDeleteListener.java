/*
 * Handles the delete icon on a message row. A tap records the row position on the fragment and
 * opens a two-option choice dialog, and this same object then receives the dialog result. Only the
 * second option deletes the message through the player state and drops it from the list, and every
 * choice dismisses the dialog.
 */
package alnovio;

import android.content.DialogInterface;
import android.view.View;

import com.telletia.infra.application.BaseApplication;

class MessageDeleteListener implements DialogInterface.OnClickListener, View.OnClickListener {

	final MessageAdapter adapter;
	private int position;
	private ConversationMessage message;
	
	public MessageDeleteListener (MessageAdapter adapter, int position, ConversationMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // index of the "REMOVE_MESSAGE" entry
            case 1:
		        PlayerState state = BaseApplication.getInstance().getPlayerState();
                // Deletion is keyed by both the message's public flag and its id.
                state.deleteMessage(message.isPublic, message.messageId);
                adapter.messages.remove(message);
                adapter.notifyDataSetChanged();
                break;
            default:break;
        }
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.selectedPosition= position;
		GameSession session = BaseApplication.getInstance().getGameManager();
		adapter.fragment.showActionSheet(session.getText("MORE"),
				new String[] { session.getText("BUTTON_CANCEL"), session.getText("REMOVE_MESSAGE") }, this);
	}

}
