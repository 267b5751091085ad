/*
 * Asks the user, through a popup showing the item's text, whether to download or exit. Download
 * opens the item's url in a viewing activity and then always runs the exit flow, even when no
 * activity can handle the url; Exit runs that flow directly. The exit flow is an OpenUriExitAction
 * built with the item and no uri, so either path marks the item's game as pending.
 */
package alnovio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class DownloadPromptAction extends ActionHandler {
	private Activity activity;
	private GameInfo item;

	public DownloadPromptAction(Activity activity, GameInfo item) {
		this.activity = activity;
		this.item = item;
	}

	private void openUrl(final OpenUriExitAction returnOnCancel) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(BaseApplication.getLogTag(), e);
		}
		returnOnCancel.perform();
	}

	@Override
	protected boolean onPerform() {
		String message = item.text;
		final String DownloadTitle = BaseApplication.getLocalization(BaseApplication.getInstance()).getText("DOWNLOAD");
		final String exitTitle = BaseApplication.getLocalization(BaseApplication.getInstance()).getText("BUTTON_EXIT");
		final OpenUriExitAction exitFlow = new OpenUriExitAction(activity, item,
				null);
		PopupModel popup = ProtocolRegistry.getInstance().getPopupFactory().createPopup();
		popup.setTexts(null, null, message);
		PopupButton button_wait = ProtocolRegistry.getInstance().getPopupFactory().createButton(
				new ActionHandler() {

					@Override
					protected boolean onPerform() {
						openUrl(exitFlow);
						return false;
					}
				}, DownloadTitle);

		PopupButton button_exit = ProtocolRegistry.getInstance().getPopupFactory().createButton(exitFlow, exitTitle);

		popup.setButtons(button_wait, button_exit);
		popup.type = 3;
		// Only a BaseActivity can show the popup; for any other activity the exit flow runs at
		// once, without a prompt.
		if (activity instanceof BaseActivity) 
			((BaseActivity) activity).showPopup(popup);
		else
			exitFlow.perform();
		
		return false;
	}

}
