/*
 * Confirm action for removing a conversation: it asks the inbox manager to delete the conversation
 * of the listener's message by buddy id, and drops its row from the list.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class DeleteConversationAction extends ActionHandler
{
	final ConversationActionListener parent;
	
	DeleteConversationAction(ConversationActionListener parent)
	{
		this.parent = parent;
	}

	@Override
	protected boolean onAction()
	{
		BaseApplication.getInstance().getInboxManager().deleteConversation(parent.message.buddyId);
		parent.adapter.items.remove(parent.message);
		parent.adapter.notifyDataSetChanged();
		return false;
	}
	
}
