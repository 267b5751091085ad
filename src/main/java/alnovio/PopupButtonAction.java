package alnovio;

/**
 * The Yes button of the "connect to Facebook?" prompt: connects, then runs the post actions
 * (3 share dialog, 5 refresh account, 6 open graph post) through the ProtocolAction.
 */
public class PopupButtonAction extends ButtonStyle {

	final ProtocolAction action;
	final PopupContext screen;
	final int[] postActions;

	public PopupButtonAction(ProtocolAction action, PopupContext screen, int[] postActions) {
		this.action = action;
		this.screen = screen;
		this.postActions = postActions;
	}

	@Override
	protected boolean execute() {
		action.connectToFB(screen, postActions);
		return false;
	}
}
