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
		// On timer expiry, shows the daily bonus popup the activity deferred while the timer ran.
		DPBaseMenuActivity.callSuperShowDailyBonusPopup(menuActivity);
	}

	
}
