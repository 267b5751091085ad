/*
 * Deferred call that shows the stored popup model through the activity's screen controller via
 * showPopup, which needs that controller set by then.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class DialogShowRunnable implements Runnable {
	
	final BaseActivity activity;
	final PopupModel dialog;
	
	public DialogShowRunnable(BaseActivity argActivity, PopupModel argDialog) {
		activity = argActivity;
		dialog = argDialog;
	}

	@Override
	public void run() {
		this.activity.screenController.showPopup(this.dialog);
	}
}
