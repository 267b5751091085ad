/*
 * Runnable that asks the wrapped activity to reapply its fullscreen flags each time it runs; it
 * keeps no other state.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class ActivityUpdateRunnable implements Runnable {

	final BaseActivity activity;
	
	public ActivityUpdateRunnable(BaseActivity argActivity) {
		activity = argActivity;
	}
	
	public void run() {
		this.activity.applyFullscreenFlags();
	}
}
