package alnovio;

/**
 * Google Play Games features of a screen: a leaderboard and the achievements. Both need the
 * player's Google account (login type 3): when it is not linked, the Google sign-in runs first
 * and reports to the listener. This build has no Play Games UI to open, so showing one is logged.
 */
public final class GooglePlaySharing {

	private final PopupContext screen;

	GooglePlaySharing(PopupContext screen) {
		this.screen = screen;
	}

	public void showLeaderboard(String leaderboardId, LoginListener listener) {
		if (connectIfNeeded(listener)) {
			Logger.log(this, "show leaderboard", leaderboardId, "on", screen);
		}
	}

	public void showAchievements(LoginListener listener) {
		if (connectIfNeeded(listener)) {
			Logger.log(this, "show achievements on", screen);
		}
	}

	/**
	 * Links the player's score to a leaderboard (the settings entry). Without a linked Google
	 * account the Google login runs first and reports to the account listener.
	 */
	public void postScore(String leaderboardId, AccountEventListener listener) {
		if (loginIfNeeded(listener)) {
			Logger.log(this, "post score to leaderboard", leaderboardId, "on", screen);
		}
	}

	/** Links the player's achievements (the settings entry), logging in with Google first if needed. */
	public void postAchievements(AccountEventListener listener) {
		if (loginIfNeeded(listener)) {
			Logger.log(this, "post achievements on", screen);
		}
	}

	/** True when the Google account is linked; otherwise starts the Google account login. */
	private boolean loginIfNeeded(AccountEventListener listener) {
		if (DeviceUtils.isLinked(SessionState.TYPE_GOOGLE)) {
			return true;
		}
		AccountManager.getInstance().login(SessionState.TYPE_GOOGLE, listener);
		return false;
	}

	/** True when the Google account is linked; otherwise starts its sign-in and returns false. */
	private boolean connectIfNeeded(LoginListener listener) {
		if (DeviceUtils.isLinked(SessionState.TYPE_GOOGLE)) {
			return true;
		}
		SocialLoginManager.getInstance().loginWithCallback(FacebookRequests.login(listener));
		return false;
	}
}
