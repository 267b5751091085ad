/*
 * When executed, shows the stored message through DialogHelper with true as the second argument
 * and returns false.
 */
package alnovio;

/**
 * Task that shows a message.
 */
class ShowMessageTask2 extends ActionHandler
{
	final ProtocolAction action;
	final String message;

	ShowMessageTask2(ProtocolAction action, String message)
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
