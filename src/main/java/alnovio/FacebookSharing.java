package alnovio;

/**
 * Sharing from a screen: register signs the player in with Facebook again, asking for the
 * publish permission, and tells the listener the result (ShareCallback then runs the post
 * actions); forGooglePlay gives the screen's Google Play Games features.
 */
public final class FacebookSharing {

	private final PopupContext screen;

	private FacebookSharing(PopupContext screen) {
		this.screen = screen;
	}

	public static FacebookSharing forShare(PopupContext screen) {
		return new FacebookSharing(screen);
	}

	/** The Google Play Games features of the screen. */
	public static GooglePlaySharing forGooglePlay(PopupContext screen) {
		return new GooglePlaySharing(screen);
	}

	public void register(LoginListener listener) {
		Logger.log(this, "register for sharing on", screen);
		FacebookSession session = new FacebookSession(SessionState.TYPE_FACEBOOK, listener,
				"public_profile", "publish_actions");
		SocialLoginManager.getInstance().loginWithCallback(session);
	}
}
