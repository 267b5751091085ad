/*
 * Inbox adapter that replaces the base class's color backgrounds with drawable resources. Read
 * system rows and read buddy rows both use inbox_read_buddy_bg, so only unread rows tell the
 * system apart.
 */
package alnovio;

import android.graphics.drawable.Drawable;

import com.telletia.dragonplaypoker.R;

public class BuddyConversationAdapter extends ConversationAdapter
{
	public BuddyConversationAdapter(InboxFragment activity)
	{
		super(activity);
	}
	
	@Override
	protected Drawable getUnreadSystemBackground()
	{
		return fragment.getResources().getDrawable(R.drawable.inbox_unread_system_bg);
	}
	
	@Override
	protected Drawable getReadSystemBackground()
	{
		return fragment.getResources().getDrawable(R.drawable.inbox_read_buddy_bg);
	}
	
	@Override
	protected Drawable getUnreadBuddyBackground()
	{
		return fragment.getResources().getDrawable(R.drawable.inbox_unread_buddy_message_bg);
	}
	
	@Override
	protected Drawable getReadBuddyBackground()
	{
		return fragment.getResources().getDrawable(R.drawable.inbox_read_buddy_bg);
	}
}
