package alnovio;

/**
 * Result of the Facebook connect that ProtocolAction.connectToFB starts: on success the signed-in
 * Facebook account is linked with the server (a Facebook login, as Settings' connect does) and the
 * action's post actions run on the same screen; a failure or cancel is logged and nothing runs.
 */
class FacebookConnectCallback implements LoginListener {

	final ProtocolAction protocolAction;
	final PopupContext screen;
	final int[] postActions;

	FacebookConnectCallback(ProtocolAction action, PopupContext screen, int[] postActions) {
		this.protocolAction = action;
		this.screen = screen;
		this.postActions = postActions;
	}

	@Override
	public void onLoginSucceeded(FacebookSession session, SessionState state) {
		Logger.logInfo(this, "Facebook connect succeeded");
		AccountManager.getInstance().login(SessionFactory.createSession(SessionState.TYPE_FACEBOOK, null));
		protocolAction.dispatchPostActions(screen, postActions);
	}

	@Override
	public void onUserSwitched(FacebookSession session, SessionState state) {
		// The connected account is the new one; the post actions still apply to it.
		onLoginSucceeded(session, state);
	}

	@Override
	public void onLoginError(FacebookSession session, ButtonAction button, String errorMessage) {
		Logger.logInfo(this, "Facebook connect failed: ", errorMessage);
	}

	@Override
	public void onLoginCanceled(FacebookSession session) {
		Logger.logInfo(this, "Facebook connect canceled");
	}
}
