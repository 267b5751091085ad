/*
 * Releases the menu activity's cached frame data: it nulls each frame key slot in place, then
 * empties the drawable collection and sets the activity's reference to it to null.
 */
package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

public class ClearMenuCachesTask implements Runnable 
{
	final DPBaseMenuActivity menuActivity;
	
	public ClearMenuCachesTask (DPBaseMenuActivity menuActivity)
	{
		this.menuActivity = menuActivity;
	}
    
	@Override
	public void run()
	{
		for(int i =0; i< DPBaseMenuActivity.getFrameKeys(menuActivity).length; i++)
			DPBaseMenuActivity.getFrameKeys(menuActivity)[i] = null;

		DPBaseMenuActivity.getFrameDrawables(menuActivity).clear();
		DPBaseMenuActivity.setFrameDrawables(menuActivity, null);
	}
	
}
