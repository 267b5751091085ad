/*
 * Handles both the long press on a conversation row and the choice made in the action sheet it
 * opens. The array positions in onLongClick are the which values in onClick: 0 opens the
 * conversation with a message dialog to its buddy, 1 is cancel and matches no case, and 2 and 3
 * show a confirmation dialog. On confirm, that dialog runs DeleteConversationAction or
 * DeleteBuddyAction.
 */
package alnovio;

import android.content.DialogInterface;
import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class ConversationActionListener implements DialogInterface.OnClickListener, View.OnLongClickListener
{
	final ConversationAdapter adapter;
	ConversationData message;
	
	public ConversationActionListener(ConversationAdapter adapter, ConversationData message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		BaseActivity activity = adapter.fragment.getHostActivity();
		StringTable strings = BaseApplication.getInstance().getStrings();
		BaseDataFactory factory = ProtocolRegistry.getInstance().getPopupFactory();
		
		switch(which)
		{
		case 0: // SEND MESSAGE
			adapter.fragment.openConversation(message);
			AppFactories.INSTANCE.getUiFactory().createPlayerDialog(activity,
					new PlayerDataBase(message.buddyId, message.screenName)).show();
			break;
		case 2: // REMOVE CONVERSATION
			String deleteMsg = strings.getString("DELETE_INBOX_MESSAGE");
			PopupModel data = factory.createPopup();
			data.text = deleteMsg;
			
			// The delete action keeps a reference to this listener and reads its message only when
			// confirmed, after the dialog has been shown.
			data.setButtons(factory.createButton(new DeleteConversationAction(this), strings.getString("BUTTON_DELETE")),
					factory.createButton((ActionHandler)null, strings.getString("BUTTON_CANCEL")));
			
			activity.showPopUp(data);
			break;
		case 3: // DELETE FRIEND
			// The friend's screen name is appended directly after the localized text, with nothing
			// added between them.
			deleteMsg = strings.getString("DELETE_BUDDY_MESSAGE") + message.screenName;
			
			data = factory.createPopup();
			data.text = deleteMsg;
			
			data.setButtons(factory.createButton(new DeleteBuddyAction(this), strings.getString("BUTTON_DELETE_FRIEND")),
					factory.createButton((ActionHandler)null, strings.getString("BUTTON_CANCEL")));
			
			activity.showPopUp(data);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		StringTable strings = BaseApplication.getInstance().getStrings();
		String actionSheetTitle = strings.getString("MORE");
		// This order sets the which values handled in onClick, so reordering it means updating
		// that switch too.
		String[] actions = new String[] {
										strings.getString("SEND_MESSAGE"), 
										strings.getString("BUTTON_CANCEL"),
										strings.getString("BUTTON_REMOVE_COVERSATION"),
										strings.getString("BUTTON_DELETE_FRIEND")
										};
		adapter.fragment.showActionSheet(actionSheetTitle, actions, this);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
