/*
 * When executed, calls the action's connectFacebookOrPrompt with the flag and screen (a PopupContext).
 * The params array holds the single value 3, which is the only difference from the empty-array
 * task.
 */
package alnovio;

/**
 * Post action with an extra permission code.
 * 
 */
class ProcessTypedActionTask extends ActionHandler
{
	final ProtocolAction action;
	final boolean flag;
	final ScreenHost screen;

	ProcessTypedActionTask(ProtocolAction action, boolean flag, ScreenHost screen)
	{
		this.action = action;
		this.flag = flag;
		this.screen = screen;
	}

	@Override
	protected boolean execute()
	{
		action.connectFacebookOrPrompt(flag, (PopupContext) screen, new int[] { 3 });
		return false;
	}

}
