/*
 * Feeds a list view from the public messages vector, turning each entry into either a date
 * separator or a chat bubble row. Row views come from the MessageRowFactory obtained through the
 * app's component factory. getView picks the row type and reuses a tagged convertView when it can.
 * bindRow then fills the text, the bubble side and the click listeners. Both listeners receive
 * this adapter plus the row position and message, and reach the owning fragment through it.
 */
package alnovio;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import java.util.Vector;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Backing data, starting empty. getCount reads its size, so the list only sees changes after
	 * the adapter is notified.
	 */
	public Vector<ConversationMessage> messages;
	private LayoutInflater inflater;
	BaseFragment fragment;
	private MessageRowFactory rowFactory;

	public MessageAdapter(BaseFragment fragment) {
		this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.fragment.getHostActivity());
        this.messages = new Vector<ConversationMessage>();
        // The component factory is cast to FragmentLogicFactory and its row factory to
        // MessageRowFactory. Any other type fails here with a ClassCastException during
        // construction.
        FragmentLogicFactory rowFactory = (FragmentLogicFactory)AppFactories.INSTANCE.getComponentFactory();
        this.rowFactory = (MessageRowFactory) rowFactory.createRowFactory(fragment);
 	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself rather than the stored message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		View v = null;
		BaseActivity activity = fragment.getHostActivity();
		// Positions past the end of the vector yield an empty placeholder View instead of an index
		// exception.
		if (position >= messages.size()) {
			v = new View(activity);
		}
		else {
			ConversationMessage message = messages.get(position);
			// A non-null formattedDate marks the entry as a date separator. These rows are built
			// fresh each time and never tagged, so they never enter the holder reuse path.
			if (message.formattedDate != null) {
				v = rowFactory.createDateHeader(message.formattedDate, fragment.getHostActivity());
			} else {
				GameSession session = BaseApplication.getInstance().getGameManager();
				// Only a convertView carrying a holder tag is reused. An untagged one, such as a
				// date header, forces a fresh inflate.
				if (convertView == null || convertView.getTag() == null) {
					v = rowFactory.inflateRow(inflater);
					holder = (MessageViewHolder) rowFactory.createViewHolder(v);
					// Whether the delete icon gets a bitmap or is removed from layout depends on
					// the fixed sender id checked here. bindRow applies the same choice again on
					// every bind.
					if (message.senderId != null && message.senderId.equals("TelletiaSystem")) {
						holder.deleteButton.setImageBitmap(BaseApplication.getInstance().
								getImageFactory().getBitmap(233, true));
					} else {
						holder.deleteButton.setVisibility(View.GONE);
					}
					v.setTag(holder);
				} else {
					v = convertView;
					holder = ((MessageViewHolder) v.getTag());
				}
				holder.formattedDate = message.formattedDate;
				bindRow (position, message, holder, session);
			}
		}
		return v;
	}

	/**
	 * Rebinds every per-message field on each call because holders move between positions. New
	 * listeners are created each time so they capture the current position and message. The delete
	 * listener is attached only when the message's sender is the fixed sender id.
	 */
	protected void bindRow(final int position, final ConversationMessage message, final MessageViewHolder holder, final GameSession session) {
		holder.messageLayout.setOnClickListener(new MessageClickListener(this, position, message));
		if ("TelletiaSystem".equals(message.senderId)) {
			holder.deleteButton.setImageBitmap(BaseApplication.getInstance().
					getImageFactory().getBitmap(233, true));
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(new MessageDeleteListener(this, position, message));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteButton.setOnClickListener(null);
		}
		holder.messageText.setText(message.messageText);
		holder.hourText.setText(message.formattedTime);

		// This one flag selects the bubble drawable and which tail is visible. It also sets the
		// gravity: right for own messages, left for others.
		boolean isMyMessage = BaseApplication.getInstance().getGameManager().isMyMessage(message.senderId);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.messageLayout.getLayoutParams();

		if (isMyMessage) {
			holder.messageLayout.setBackgroundDrawable(holder.myBubble);
			holder.tailLeft.setVisibility(View.GONE);
			holder.tailRight.setVisibility(View.VISIBLE);
			layoutParams.gravity = Gravity.RIGHT;
		}
		else {
			holder.messageLayout.setBackgroundDrawable(holder.buddyBubble);
			holder.tailLeft.setVisibility(View.VISIBLE);
			holder.tailRight.setVisibility(View.GONE);
			layoutParams.gravity = Gravity.LEFT;
		}
	}

}
