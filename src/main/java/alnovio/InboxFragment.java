package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import java.util.Vector;

/**
 * The inbox screen (id 11): the list of conversations (LIST_CONVERSATIONS) in a ConversationAdapter
 * made by createAdapter. Tapping a row opens that conversation (displayMode 1): its buddy is shown
 * and its messages are asked for (LIST_CONVERSATION_MESSAGES). A new message
 * (NEW_CONVERSATION_MESSAGE) reloads the list. Subclasses pick the adapter, and so the row styling.
 */
public class InboxFragment extends BaseFragment {

	/** Arguments that open the inbox at one buddy's conversation. */
	public static final String ARG_BUDDY_ID = "BuddyId";
	public static final String ARG_SCREEN_NAME = "ScreenName";
	public static final String ARG_IMAGE_URL = "ImageUrl";

	/** displayMode of the conversation list. */
	public static final int MODE_CONVERSATIONS = 0;
	/** displayMode while one conversation is open. */
	public static final int MODE_CONVERSATION = 1;

	/** The views of the screen that the adapter updates. */
	public static class InboxModel {
		public ListView list;
		public ImageView buddyImage;
		public TextView buddyName;
	}

	int displayMode = MODE_CONVERSATIONS;
	ConversationData currentConversation;
	ConversationAdapter adapter;
	/** The messages of the open conversation, as last received; the list shows them while it is open. */
	final Vector<ConversationMessage> messages = new Vector<ConversationMessage>();
	MessageAdapter messageAdapter;
	private InboxModel inboxModel;

	protected ConversationAdapter createAdapter() {
		return new ConversationAdapter(this);
	}

	public InboxModel getInboxModel() {
		return inboxModel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.inbox_screen, container, false);
		inboxModel = new InboxModel();
		inboxModel.list = (ListView) view.findViewById(R.id.InboxList);
		inboxModel.buddyImage = (ImageView) view.findViewById(R.id.InboxBuddyImage);
		inboxModel.buddyName = (TextView) view.findViewById(R.id.InboxBuddyName);
		adapter = createAdapter();
		inboxModel.list.setAdapter(adapter);
		messageAdapter = new MessageAdapter(this);
		messageAdapter.messages = messages;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// opened for one buddy (the friends list's message button): at that buddy's conversation
		Bundle buddy = getArguments();
		if (buddy != null && buddy.getString(ARG_BUDDY_ID) != null) {
			openConversation(new ConversationData(buddy.getString(ARG_BUDDY_ID), buddy.getString(ARG_IMAGE_URL),
					buddy.getString(ARG_SCREEN_NAME)));
		} else {
			showConversations();
		}
	}

	/** Back to the conversation list, which is asked for again. */
	public void showConversations() {
		displayMode = MODE_CONVERSATIONS;
		currentConversation = null;
		if (inboxModel != null) {
			inboxModel.list.setAdapter(adapter);
			inboxModel.buddyImage.setVisibility(View.GONE);
			inboxModel.buddyName.setVisibility(View.GONE);
		}
		BaseApplication.getInstance().getInboxManager().requestConversations();
	}

	/** Opens the conversation: it is marked read and its messages are asked for. */
	public void openConversation(ConversationData conversation) {
		if (conversation == null) {
			return;
		}
		currentConversation = conversation;
		displayMode = MODE_CONVERSATION;
		conversation.isNew = false;
		messages.clear();
		if (inboxModel != null) {
			inboxModel.list.setAdapter(messageAdapter);
			inboxModel.buddyName.setText(conversation.screenName);
			inboxModel.buddyName.setVisibility(View.VISIBLE);
			inboxModel.buddyImage.setImageBitmap(getPlayerImage(conversation.imageUrl));
			inboxModel.buddyImage.setVisibility(View.VISIBLE);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		BaseApplication.getInstance().getInboxManager().requestConversationMessages(conversation.buddyId);
	}

	/** The avatar loaded for the URL, or null while it is not loaded. */
	public Bitmap getPlayerImage(String imageUrl) {
		if (adapter == null || imageUrl == null) {
			return null;
		}
		return adapter.bitmapCache.get(imageUrl);
	}

	@Override
	public void onServerEvent(BaseMessage message) {
		if (message instanceof ConversationList) {
			onConversations((ConversationList) message);
		} else if (message instanceof ConversationMessageList) {
			messages.clear();
			BaseMessage[] elements = ((ConversationMessageList) message).elements;
			if (elements != null) {
				for (BaseMessage element : elements) {
					messages.add((ConversationMessage) element);
				}
			}
			notifyMessages();
		} else if (message instanceof ConversationMessage) {
			ConversationMessage newMessage = (ConversationMessage) message;
			if (displayMode == MODE_CONVERSATION && currentConversation != null
					&& currentConversation.buddyId.equals(newMessage.buddyId)) {
				messages.add(newMessage);
				notifyMessages();
			} else {
				BaseApplication.getInstance().getInboxManager().requestConversations();
			}
		}
	}

	private void notifyMessages() {
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	private void onConversations(ConversationList list) {
		if (adapter == null) {
			return;
		}
		adapter.items.clear();
		if (list.elements != null) {
			for (BaseMessage element : list.elements) {
				adapter.items.add((ConversationData) element);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
