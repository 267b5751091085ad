package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

public class MenuCallback implements TimerListener {

	final DPBaseMenuActivity menuActivity;
	
	public MenuCallback(DPBaseMenuActivity menuActivity){
		this.menuActivity = menuActivity;
	}
	
	@Override	
	public void onExpire()
	{
		// Forwards timer expiry to the activity passed in at construction.
		DPBaseMenuActivity.handleTimerExpired(menuActivity);
	}

	
}
