/*
 * Inbox fragment whose list uses BuddyConversationAdapter's drawable backgrounds.
 */
package alnovio;

public class BuddyInboxScreen  extends InboxFragment
{
	@Override
    protected ConversationAdapter createAdapter()
    {
	   ConversationAdapter adapter =  new BuddyConversationAdapter(this);
	   return adapter;

    }
	
}
