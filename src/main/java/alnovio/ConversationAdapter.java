/*
 * Feeds the inbox list. Each ConversationData in items becomes a recycled row whose holder, stored in
 * the view tag, is filled with name, avatar, date and message text, then styled by bindRow.
 * Backgrounds come from four overridable getters that default to resource colors, so subclasses
 * can change the styling without touching getView. The adapter also listens for game events: it
 * caches finished avatar images in bitmapCache by name, then refreshes either the whole list or
 * the open conversation's image.
 */
package alnovio;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class ConversationAdapter extends BaseAdapter implements EventListener
{
	/**
	 * Backing list read directly by getCount and getView, so changes appear only after
	 * notifyDataSetChanged.
	 */
	public Vector<ConversationData> items;
	private LayoutInflater inflater; 
	protected InboxFragment fragment;
	private ConversationRowFactory rowFactory; 
	protected Hashtable<String,Bitmap> bitmapCache;
	
	public ConversationAdapter(InboxFragment fragment)
	{
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getHostActivity());
		this.items = new Vector<ConversationData>();
		bitmapCache = new Hashtable<String,Bitmap>();
		rowFactory = new ConversationRowFactory(fragment.getActivity());
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int position)
	{
		// Returns the boxed position, not the ConversationData, so callers must look the item up in
		// items themselves.
		return position;
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		BaseActivity activity = fragment.getHostActivity();
		
		// A position past the end returns an empty View instead of throwing, for example when
		// items shrank before the list redrew.
		if (position >= items.size())
		{
			view = new View(activity);
		}
		else
		{
			ConversationData item = items.get(position);
			ConversationViewHolder holder = null;
			// Rows without a tag are treated as fresh and inflated, so only rows already holding a
			// holder are reused.
			if (convertView == null || convertView.getTag() == null)
			{
				convertView = rowFactory.inflateRow(this.inflater);
				holder = (ConversationViewHolder)rowFactory.attachHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ConversationViewHolder)convertView.getTag();
			}
			
			holder.nameView.setText(item.screenName);
			Bitmap avatar = fragment.getPlayerImage(item.imageUrl);
			holder.playerImage.setImageBitmap(avatar);
			
			Calendar itemCal = Calendar.getInstance();
			itemCal.setTimeInMillis(item.lastMessageTime);
			Calendar today = Calendar.getInstance();
			// A message from the same calendar day shows only its time. One from yesterday at
			// 10:00 shows a long date instead.
			if (itemCal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
				itemCal.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
				itemCal.get(Calendar.YEAR) == today.get(Calendar.YEAR))
			{
				java.text.DateFormat dateFormat = DateFormat.getTimeFormat(activity);
				holder.dateView.setText(dateFormat.format(itemCal.getTime()));
			}
			else
			{
				java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(activity);
				holder.dateView.setText(dateFormat.format(item.lastMessageTime));
			}
			
			String text = TextViewUtils.unescapeNewlines(item.messageText);
			holder.messageView.setText(text);
			
			bindRow(item, holder);
			
			// The click listener is replaced on every bind, so a recycled row opens its current
			// item.
			convertView.setOnClickListener(new ConversationClickListener(this, item));
			// Do not allow remove dialog for the system message
			if (!item.buddyId.equals("TelletiaSystem"))
			{
				convertView.setOnLongClickListener(new ConversationActionListener(this, item));
			}
			else
			{
				convertView.setOnLongClickListener(null);
			}
			view = convertView;
		}
		
		return view;
	}
	
	protected void bindRow(ConversationData item, ConversationViewHolder holder)
	{		
		// Unread rows get bold names and the unread background. The system buddy id picks the
		// system pair of backgrounds over the buddy pair.
		if (item.isNew)
		{
			if (item.buddyId.equals("TelletiaSystem"))
			{
				holder.titleInfo.setBackgroundDrawable(getUnreadSystemBackground());
			}
			else
			{
				holder.titleInfo.setBackgroundDrawable(getUnreadBuddyBackground());
			}
			holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else
		{
			if (item.buddyId.equals("TelletiaSystem"))
			{
				holder.titleInfo.setBackgroundDrawable(getReadSystemBackground());
			}
			else
			{
				holder.titleInfo.setBackgroundDrawable(getReadBuddyBackground());
			}
			holder.nameView.setTypeface(Typeface.DEFAULT);
		}
	}
	
	protected Drawable getUnreadSystemBackground()
	{
		return new ColorDrawable(fragment.getResources().getColor(R.color.InboxUnreadSystemMessage));
	}
	
	protected Drawable getReadSystemBackground()
	{
		return new ColorDrawable(fragment.getResources().getColor(R.color.InboxReadSystemMessage));
	}
	
	protected Drawable getUnreadBuddyBackground()
	{
		return new ColorDrawable(fragment.getResources().getColor(R.color.InboxUnreadBuddyMessage));
	}
	
	protected Drawable getReadBuddyBackground()
	{
		return new ColorDrawable(fragment.getResources().getColor(R.color.InboxReadBuddyMessage));
	}

	@Override
	public void onEvent(GameEvent event) 
	{
		// Only event type 7 is handled; all other event types are ignored.
		switch (event.getType()){
			// image request finished
			case 7:
				handleImageResult((ResourceEvent)event);
				break;
		}
		
	}
	
	private void handleImageResult(ResourceEvent event)
	{
		switch (event.getStatus()){
			case SUCCEEDED:
				ImageRequest request = event.request;
				String name = (String)request.getProperty("PlayerImage");
				// A request without a PlayerImage property is stored under the open conversation's
				// image URL. If no conversation is open, the bitmap is dropped.
				if (name == null)
				{
					if (fragment.currentConversation == null)
					{
						return;
					}
					name = fragment.currentConversation.imageUrl;
				}
				bitmapCache.put(name, (Bitmap)request.result.data);
				
				// When displayMode is 0 the whole list redraws. Otherwise only the open
				// conversation's buddy image is replaced, and only when its URL matches the
				// request key.
				if (fragment.displayMode == InboxFragment.MODE_CONVERSATIONS)
				  fragment.adapter.notifyDataSetChanged();
				else {
				  if (fragment.currentConversation != null) {
			          if (fragment.currentConversation.imageUrl.equals(request.key)){
			             //we currently viewed this buddy - refresh the part of the image
			             fragment.getInboxModel().buddyImage.setImageBitmap(bitmapCache.get(name));   
				  }
				}
				break;
			}
		}
	}
}
