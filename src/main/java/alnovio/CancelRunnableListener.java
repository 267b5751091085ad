/*
 * Dialog cancel listener that runs the supplied runnable synchronously inside the callback, each
 * time the dialog it is attached to is cancelled.
 */
package alnovio;

import android.content.DialogInterface;

import com.telletia.infra.activities.base.BaseActivity;

public class CancelRunnableListener implements DialogInterface.OnCancelListener {
	final Runnable cancelRunnable;
	final BaseActivity activity;
	
	public CancelRunnableListener(BaseActivity argActivity, Runnable argCancelRunnable) {
		activity = argActivity;
		cancelRunnable = argCancelRunnable;
	}
	
	public void onCancel(DialogInterface dialog) {
		this.cancelRunnable.run();
	}
}
