/*
 * When executed, finishes the screen as an activity; the cast requires the screen host to be a
 * BaseActivity, or execution throws ClassCastException.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * Task to exit current activity.
 */
class FinishActivityTask extends ActionHandler
{
	final ProtocolAction action;
	final ScreenHost screen;

	FinishActivityTask(ProtocolAction action, ScreenHost screen)
	{
		this.action = action;
		this.screen = screen;
	}

	@Override
	protected boolean execute()
	{
		((BaseActivity) screen).finish(); // exit
		return false;
	}
}
