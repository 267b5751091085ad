/*
 * Handles a tap on a message bubble. It stores the row position on the fragment, builds the
 * message's action handler from the fragment's activity and runs it. It does nothing when there is
 * no action or the handler comes back null.
 */
package alnovio;

import android.view.View;

public class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private int position;
	private ConversationMessage message;
	
	public MessageClickListener (MessageAdapter adapter, int position, ConversationMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message  = message;
	}
	
	@Override
	public void onClick(View v) {
		adapter.fragment.selectedPosition = position;
		if (message.action != null) {
			ActionHandler actionHandler = message.action.createHandler(adapter.fragment.getBaseActivity());
			if (actionHandler != null) {
				actionHandler.execute();
			}
		}
	}

}
