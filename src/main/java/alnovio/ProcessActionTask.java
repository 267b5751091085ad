/*
 * When executed, passes the action, flag and screen to ProtocolAction.connectFacebookOrPrompt with
 * an empty params array and returns false.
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
		ProtocolAction.connectFacebookOrPrompt(action, flag, screen, new int[0]);
		return false;
	}

}
