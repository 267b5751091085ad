package alnovio;

/**
 * Listener of a WebDialog, made around that dialog: when the dialog's page fails to load, it logs
 * the failure and closes the dialog, so no empty page stays on the screen.
 */
public class DialogListener {

	private final WebDialog dialog;

	public DialogListener(WebDialog dialog) {
		this.dialog = dialog;
	}

	public void onPageError(String url, String description) {
		Logger.log(this, "web page failed: " + url + " " + description);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
