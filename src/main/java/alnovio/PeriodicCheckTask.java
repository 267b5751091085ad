/*
 * Timer task that, on the first run finding the activity's screen controller set, calls its
 * onPostCreate2 and cancels the activity's base timer; runs before that do nothing.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

import java.util.TimerTask;

public class PeriodicCheckTask extends TimerTask {

	final BaseActivity activity;
	
	public PeriodicCheckTask(BaseActivity argActivity) {
		super();
		activity = argActivity;
	}
	
	@Override
	public void run() {
		if (activity.screenController != null) {
			activity.screenController.onPostCreate2();
			BaseActivity.getBaseTimer( this.activity ).cancel();
		}
	}
}
