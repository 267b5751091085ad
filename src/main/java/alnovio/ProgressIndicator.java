/*
 * Keeps one progress dialog per tag in a static map guarded by the class lock: show creates a
 * non-cancelable dialog on first use or changes the cached one's text, and hide removes and
 * dismisses it.
 */
package alnovio;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Named, blocking progress dialogs over the current activity (ActivityHolder): show with a tag and
 * text, hide by the same tag.
 */
public final class ProgressIndicator {

	private static final Map<String, ProgressDialog> dialogs = new HashMap<String, ProgressDialog>();

	private ProgressIndicator() {
	}

	public static synchronized void show(String tag, String text) {
		ProgressDialog dialog = dialogs.get(tag);
		if (dialog == null) {
			Object current = ActivityHolder.getCurrent();
			Activity activity = current instanceof Activity ? (Activity) current : null;
			if (activity == null || activity.isFinishing()) {
				// Without a live activity nothing is shown or cached, so a later hide of this tag
				// does nothing.
				return;
			}
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
			dialogs.put(tag, dialog);
		}
		dialog.setMessage(text);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static synchronized void hide(String tag) {
		ProgressDialog dialog = dialogs.remove(tag);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
