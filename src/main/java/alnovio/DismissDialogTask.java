/*
 * When executed, dismisses the stored view through ViewHelper; a null view is skipped, so the task
 * then does nothing.
 */
package alnovio;

/**
 * Task to dismiss current dialog.
 */
class DismissDialogTask extends ActionHandler
{
	final ProtocolAction action;
	final StatsEvent view;

	DismissDialogTask(ProtocolAction action, StatsEvent view)
	{
		this.action = action;
		this.view = view;
	}

	@Override
	protected boolean execute()
	{
		if (view != null)
			ViewHelper.dismiss(view);
		return false;
	}
}
