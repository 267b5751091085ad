/*
 * When executed, shows the platinum host through the application singleton. It then builds a
 * transition for code 106 from the screen and sets that transition on the same screen, returning
 * false.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Task that shows the platinum host and moves the screen to a new transition.
 * 
 */
class ReloadMenuTask extends ActionHandler
{
	final ProtocolAction action;
	final ScreenHost screen;

	ReloadMenuTask(ProtocolAction action, ScreenHost screen)
	{
		this.action = action;
		this.screen = screen;
	}

	@Override
	protected boolean execute()
	{
		TelletiaPokerApplication.getInstance().showPlatinumHost();
		final ScreenTransition se = TourLauncher.createTransition(screen, 106).build();
		screen.setScreenTransition(se);
		return false;
	}
}
