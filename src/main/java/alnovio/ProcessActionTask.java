/*
 * When executed, calls the action's connectFacebookOrPrompt with the flag and screen (a PopupContext)
 * and an empty params array, and returns false.
 */
package alnovio;

/**
 * Post action.
 * 
 */
class ProcessActionTask extends ActionHandler
{
	final ProtocolAction action;
	final boolean flag;
	final ScreenHost screen;

	ProcessActionTask(ProtocolAction action, boolean flag, ScreenHost screen)
	{
		this.action = action;
		this.flag = flag;
		this.screen = screen;
	}

	@Override
	protected boolean execute()
	{
		action.connectFacebookOrPrompt(flag, (PopupContext) screen, new int[0]);
		return false;
	}

}
