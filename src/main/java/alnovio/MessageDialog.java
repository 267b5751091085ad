package alnovio;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

/**
 * The dialog opened from a player's profile (or a conversation's Send message) to message that
 * player (PlayerInfoDialog keeps the open one and dismisses it when it pauses). It shows whom the
 * message is for, a text box and a send button; the text goes to the player's conversation.
 */
public class MessageDialog extends Dialog {

	private final PlayerDataBase player;
	private final EditText text;

	public MessageDialog(Context context, PlayerDataBase player) {
		super(context);
		this.player = player;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(context);
		name.setText(player != null ? player.playerName : null);
		root.addView(name);
		text = new EditText(context);
		root.addView(text);
		Button send = new Button(context);
		send.setText(BaseApplication.getInstance().getStrings().getString("SEND_MESSAGE"));
		send.setOnClickListener(v -> send());
		root.addView(send);
		setContentView(root);
	}

	/** Sends the typed text to the player and closes; with no text nothing is sent. */
	void send() {
		String message = text.getText().toString().trim();
		if (message.length() == 0) {
			return;
		}
		BaseApplication.getInstance().getPlayer().sendMessage(player.uid, message);
		dismiss();
	}
}
