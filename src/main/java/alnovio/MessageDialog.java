package alnovio;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * The dialog opened from a player's profile to message that player (PlayerInfoDialog keeps the
 * open one and dismisses it when it pauses). It shows whom the message is for.
 */
public class MessageDialog extends Dialog {

	private final PlayerDataBase player;

	public MessageDialog(Context context, PlayerDataBase player) {
		super(context);
		this.player = player;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView name = new TextView(context);
		name.setText(player != null ? player.playerName : null);
		setContentView(name);
	}

	/** The player the message is for. */
	public PlayerDataBase getPlayer() {
		return player;
	}
}
