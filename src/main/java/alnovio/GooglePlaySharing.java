package alnovio;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

/**
 * Google Play Games features of a screen: a leaderboard and the achievements, whose Play Games
 * screens open over the screen's activity. Both need the player's Google account (login type 3):
 * when it is not linked, the Google sign-in runs first and reports to the listener.
 */
public final class GooglePlaySharing {

	/** The request code of the Play Games screens started. */
	static final int REQUEST_PLAY_GAMES = 9004;

	private final PopupContext screen;

	GooglePlaySharing(PopupContext screen) {
		this.screen = screen;
	}

	public void showLeaderboard(String leaderboardId, LoginListener listener) {
		if (connectIfNeeded(listener)) {
			openLeaderboard(leaderboardId);
		}
	}

	public void showAchievements(LoginListener listener) {
		if (connectIfNeeded(listener)) {
			openAchievements();
		}
	}

	/**
	 * Links the player to a leaderboard (the settings entry): it opens. Without a linked Google
	 * account the Google login runs first and reports to the account listener.
	 */
	public void postScore(String leaderboardId, AccountEventListener listener) {
		if (loginIfNeeded(listener)) {
			openLeaderboard(leaderboardId);
		}
	}

	/** Links the player to the achievements (the settings entry), logging in with Google first if needed. */
	public void postAchievements(AccountEventListener listener) {
		if (loginIfNeeded(listener)) {
			openAchievements();
		}
	}

	private void openLeaderboard(String leaderboardId) {
		Activity activity = screen.getActivity();
		Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
				.getLeaderboardIntent(leaderboardId).addOnSuccessListener(this::open);
	}

	private void openAchievements() {
		Activity activity = screen.getActivity();
		Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
				.getAchievementsIntent().addOnSuccessListener(this::open);
	}

	/** Opens the Play Games screen that Google Play handed back. */
	private void open(Intent intent) {
		screen.getActivity().startActivityForResult(intent, REQUEST_PLAY_GAMES);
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
