/*
 * On every system UI visibility change, removes the menu activity's hide runnable from the
 * activity's handler and posts it again through the application with a 5000 ms delay.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.infra.application.BaseApplication;

public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final DPBaseMenuActivity menuActivity;
	
	public UiVisibilityListener(DPBaseMenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		DPBaseMenuActivity.getHandler(menuActivity).removeCallbacks(DPBaseMenuActivity.getHideRunnable(menuActivity)); 
		BaseApplication.getInstance().postDelayed(DPBaseMenuActivity.getHideRunnable(menuActivity), 5000L);

	}

}
