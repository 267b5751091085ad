/*
 * Row tap handler bound to one ConversationData. A tap asks the adapter's fragment to open that
 * conversation.
 */
package alnovio;

import android.view.View;

class ConversationClickListener implements View.OnClickListener
{
	final ConversationAdapter adapter;
	final ConversationData message;
	
	ConversationClickListener(ConversationAdapter adapter, ConversationData message)
	{
		this.adapter = adapter;
		this.message = message;
	}
	
	public void onClick(View view)
	{
		adapter.fragment.openConversation(message);
	}
}
