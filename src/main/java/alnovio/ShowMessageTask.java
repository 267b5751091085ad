/*
 * Holds a message string and shows it through MessageHelper.show when run, so the display can be
 * handed around as a Runnable.
 */
package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

public class ShowMessageTask implements Runnable {

	final DPBaseMenuActivity menuActivity;
	final String message;
	
	public ShowMessageTask(DPBaseMenuActivity menuActivity, String message)
	{
		this.menuActivity = menuActivity;
		this.message = message;
	}

	@Override
	public void run()
	{
	    MessageHelper.show(message);		
	}
	
	
};
