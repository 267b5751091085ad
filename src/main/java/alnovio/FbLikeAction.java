package alnovio;

/**
 * Button action FBLike: connects Facebook (asking first when the popup flag is set), then code 3
 * makes dispatchPostActions show the share dialog of the game's page.
 */
class FbLikeAction extends ButtonStyle {

	final ProtocolAction protocolAction;
	final boolean fbConnectPopupNeeded;
	final PopupContext screen;

	FbLikeAction(ProtocolAction action, boolean fbConnectPopupNeeded1, PopupContext screen1) {
		protocolAction = action;
		fbConnectPopupNeeded = fbConnectPopupNeeded1;
		screen = screen1;
	}

	@Override
	protected boolean execute() {
		protocolAction.connectFacebookOrPrompt(fbConnectPopupNeeded, screen, 3);
		return false;
	}
}
