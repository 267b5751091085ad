package alnovio;

/**
 * Button action FBConnect: connects Facebook (asking first when the popup flag is set), with no
 * post action.
 */
class FbConnectAction extends ButtonStyle {

	final ProtocolAction protocolAction;
	final boolean fbConnectPopupNeeded;
	final PopupContext screen;

	FbConnectAction(ProtocolAction action, boolean fbConnectPopupNeeded1, PopupContext screen1) {
		protocolAction = action;
		fbConnectPopupNeeded = fbConnectPopupNeeded1;
		screen = screen1;
	}

	@Override
	protected boolean execute() {
		protocolAction.connectFacebookOrPrompt(fbConnectPopupNeeded, screen);
		return false;
	}
}
