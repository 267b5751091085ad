/*
 * Wraps a protocol action so that running this handler calls the action's connectToFB with the
 * stored screen and params; execute always returns false.
 */
package alnovio;

/**
 * Internal task for a protocol action (like connect to FB).
 * 
 */
class ActionTask extends ActionHandler
{
	final ProtocolAction action;
	final ScreenHost screen;
	final int[] params;

	ActionTask(ProtocolAction action, ScreenHost screen, int[] params)
	{
		this.action = action;
		this.screen = screen;
		this.params = params;
	}

	@Override
	protected boolean execute()
	{
		action.connectToFB((PopupContext) screen, params);
		return false;
	}
}
