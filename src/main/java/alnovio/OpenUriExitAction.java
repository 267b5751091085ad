/*
 * Action that records the item's game as pending when an item is given, then starts the provider's
 * intent with CLEAR_TOP, a Finish extra set to true and, when a uri is given, that uri under
 * OpenUriOnExit.
 */
package alnovio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telletia.infra.application.BaseApplication;

public class OpenUriExitAction extends ActionHandler {
	private Activity activity;
	private Uri uri;
	private GameInfo item;

	public OpenUriExitAction(Activity activity, GameInfo item, Uri uri) {
		this.activity = activity;
		this.item = item;
		this.uri = uri;
	}

	@Override
	protected boolean onPerform() {

		if (item != null)
			BaseApplication.getGameSettings(BaseApplication.getInstance()).setPendingGame(item.gameId);
		
		Intent i = AppFactories.INSTANCE.getIntentProvider().createIntent();
		
		int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		i.addFlags(flag);

		if (uri != null)
			i.putExtra("OpenUriOnExit", uri);
		
		i.putExtra("Finish", true);
		activity.startActivity(i);
		return false;
	}

}
