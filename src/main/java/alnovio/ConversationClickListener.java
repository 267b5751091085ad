/*
 * Row tap handler bound to one Conversation. A tap asks the adapter's fragment to open that
 * conversation.
 */
package alnovio;

import android.view.View;

class ConversationClickListener implements View.OnClickListener
{
	final ConversationAdapter adapter;
	final Conversation message;
	
	ConversationClickListener(ConversationAdapter adapter, Conversation message)
	{
		this.adapter = adapter;
		this.message = message;
	}
	
	public void onClick(View view)
	{
		adapter.fragment.openConversation(message);
	}
}
