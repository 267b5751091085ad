/*
 * Runnable that simulates a click on the stored view when it runs, firing its click listener.
 */
package alnovio;

import android.view.View;

class DelayedClickTask implements Runnable
{
	View view;	
	final TooltipHandler tooltip;
	
	public DelayedClickTask(TooltipHandler tooltip, View view)
	{
		this.tooltip = tooltip;
		this.view = view;
	}
	
	@Override
	public void run()
	{	
		view.performClick();
	}
}
