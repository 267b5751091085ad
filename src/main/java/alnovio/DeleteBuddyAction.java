/*
 * Confirm action for deleting a friend: it passes the message's buddy id and the value 2 to the
 * inbox manager's removeBuddy.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class DeleteBuddyAction extends ActionHandler
{
	final ConversationActionListener parent;
	
	DeleteBuddyAction(ConversationActionListener parent)
	{
		this.parent = parent;
	}

	@Override
	protected boolean onAction()
	{
		BaseApplication.getInstance().getInboxManager().updateRelation(parent.message.buddyId, 2);
		return false;
	}
	
}
