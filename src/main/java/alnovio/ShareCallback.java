package alnovio;

/**
 * Result of re-registering for sharing (refreshing the Facebook account to get the publish
 * permission). On success the post actions run again, without the refresh (code 5) so it cannot
 * loop; a failure or cancel drops them.
 */
class ShareCallback implements LoginListener {

	final ProtocolAction protocolAction;
	final int[] postActions;
	final PopupContext screen;

	ShareCallback(ProtocolAction action, int[] postActions, PopupContext screen) {
		this.protocolAction = action;
		this.postActions = postActions;
		this.screen = screen;
	}

	/** The post actions less every 5; {3, 5, 6} gives {3, 6}. */
	static int[] withoutRefresh(int[] actions) {
		if (actions == null) {
			return null;
		}
		int count = 0;
		for (int a : actions) {
			if (a != 5) {
				count++;
			}
		}
		int[] result = new int[count];
		int i = 0;
		for (int a : actions) {
			if (a != 5) {
				result[i++] = a;
			}
		}
		return result;
	}

	@Override
	public void onLoginSucceeded(FacebookSession session, SessionState state) {
		protocolAction.dispatchPostActions(screen, withoutRefresh(postActions));
	}

	@Override
	public void onUserSwitched(FacebookSession session, SessionState state) {
		onLoginSucceeded(session, state);
	}

	@Override
	public void onLoginError(FacebookSession session, ButtonAction button, String errorMessage) {
		Logger.logInfo(this, "share registration failed: ", errorMessage);
	}
}
