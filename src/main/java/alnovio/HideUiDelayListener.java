/*
 * On every system UI visibility change, removes the activity's delayed task from its main handler,
 * then schedules that task again through the application's postDelayed with a 5000 ms delay.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class HideUiDelayListener implements View.OnSystemUiVisibilityChangeListener {
	
	final BaseActivity activity;
	
	public HideUiDelayListener(BaseActivity argActivity) {
		activity = argActivity;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		BaseActivity.getMainHandler(this.activity).removeCallbacks( BaseActivity.getDelayedTask( this.activity ) );
		BaseApplication.getInstance().postDelayed( BaseActivity.getDelayedTask( this.activity ), 5000L );
	}
}
