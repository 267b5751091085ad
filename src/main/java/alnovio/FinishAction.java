package alnovio;

/**
 * Server action Finish: closes the screen the action runs on.
 */
public class FinishAction extends ButtonStyle {
	final PopupContext screen;
	public FinishAction(ProtocolAction action, PopupContext screen) {
		this.screen = screen;
	}

	@Override
	protected boolean execute() {
		screen.finishScreen();
		return false;
	}
}
