package alnovio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Asks the user to share the content; "Share" opens the system share chooser with its text. The
 * listener is told the choice and the dismissal.
 */
public class SharePopup {

	final Activity activity;
	final ShareContent content;
	SharePopupListener listener;
	private AlertDialog dialog;
	boolean shared;

	public SharePopup(Activity activity, ShareContent content) {
		this.activity = activity;
		this.content = content;
	}

	public void setListener(SharePopupListener listener) {
		this.listener = listener;
	}

	/** Nothing is shown without an activity, or when the activity is finishing. */
	public void show() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		StringTable strings = com.telletia.infra.application.BaseApplication.getInstance().getStringTable();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(content.subject != null ? content.subject : content.url);
		builder.setPositiveButton(text(strings, "BUTTON_SHARE", "Share"), listener);
		builder.setNegativeButton(text(strings, "BUTTON_CANCEL", "Cancel"), listener);
		builder.setOnDismissListener(listener);
		dialog = builder.create();
		dialog.show();
	}

	/** Opens the share chooser; false when the device has no app to share with. */
	boolean share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (content.subject != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, content.subject);
		}
		send.putExtra(Intent.EXTRA_TEXT, content.toShareText());
		try {
			activity.startActivity(Intent.createChooser(send, null));
			shared = true;
		} catch (ActivityNotFoundException e) {
			shared = false;
		}
		return shared;
	}

	private static String text(StringTable strings, String key, String fallback) {
		String value = strings != null ? strings.get(key) : null;
		return value != null ? value : fallback;
	}
}
