/*
 * Shows the controller's action panel in the stored mode for the stored action once run; the panel
 * must be an ActionPanelView or the cast throws.
 */
package alnovio;

class PanelModeCallback implements Executable
{
	final TableScreenController screen;
	final PanelMode mode;
	final CallBetAction action;

	PanelModeCallback( TableScreenController screen, PanelMode mode, CallBetAction action )
	{
		this.screen = screen;
		this.mode = mode;
		this.action = action;
	}

	@Override
	public void execute()
	{
		((ActionPanelView)screen.panel).show(mode, action);
	}
}
