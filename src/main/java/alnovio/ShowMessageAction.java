/*
 * When executed, shows the stored message through DialogHelper with true as the second argument
 * and returns false.
 */
package alnovio;

/**
 * Task that shows a message.
 */
class ShowMessageAction extends ActionHandler
{
	final ProtocolAction action;
	final String message;

	ShowMessageAction(ProtocolAction action, String message)
	{
		this.action = action;
		this.message = message;
	}

	@Override
	protected boolean execute()
	{
		DialogHelper.showMessage(message, true);
		return false;
	}
}
