package alnovio;


import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.telletia.infra.application.BaseApplication;

import org.json.JSONObject;

/**
 * Runs the social-network side of a login: a session request (FacebookSessionRequest) of a login
 * type is signed in with that network, and its session is told the resulting SessionState
 * (success, failure or cancel). Guest sessions succeed at once, Google ones with the Google
 * sign-in (Play services) of the device account. Facebook goes through the
 * application's FacebookManager: an existing token finishes at once, otherwise the SDK login runs
 * on the screen that currently hosts popups.
 */
public final class SocialLoginManager implements LoginResultListener {

	private static final String TAG = SocialLoginManager.class.getSimpleName();
	private static SocialLoginManager instance;

	private final FacebookManager facebookManager = new FacebookManager();
	/** The Facebook session whose login is under way, or null. */
	private FacebookSession pending;

	private SocialLoginManager() {
	}

	public static synchronized SocialLoginManager getInstance() {
		if (instance == null) {
			instance = new SocialLoginManager();
		}
		return instance;
	}

	public FacebookManager getFacebookManager() {
		return facebookManager;
	}

	/** Same as loginWithCallback: signs the session's network in and reports to the session. */
	public void submit(FacebookSessionRequest request) {
		loginWithCallback(request);
	}

	public void loginWithCallback(FacebookSessionRequest request) {
		if (request == null) {
			return;
		}
		final FacebookSession session = request instanceof FacebookSession
				? (FacebookSession) request : new FacebookSession(request);
		switch (request.getLoginType()) {
		case SessionState.TYPE_GUEST:
			session.notifySuccess(new SessionState(SessionState.TYPE_GUEST, null, null, null, true));
			break;
		case SessionState.TYPE_FACEBOOK:
			loginFacebook(session);
			break;
		case SessionState.TYPE_GOOGLE:
			loginGoogle(session);
			break;
		default:
			Logger.log(TAG, "No sign-in for login type ", request.getLoginType());
			session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, "Unsupported login type " + request.getLoginType());
			break;
		}
	}

	/** True when a Google account is signed in. */
	public static boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(BaseApplication.getInstance()) != null;
	}

	private void loginGoogle(FacebookSession session) {
		GoogleSignInAccount account = GoogleSignIn.signIn(BaseApplication.getInstance());
		if (account == null) {
			session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, "Google sign-in failed");
			return;
		}
		session.notifySuccess(new SessionState(SessionState.TYPE_GOOGLE, account.getId(),
				account.getDisplayName(), account.getIdToken(), true));
	}

	private void loginFacebook(final FacebookSession session) {
		if (FacebookManager.isLoggedIn() && FacebookManager.getUserDetails() != null) {
			session.notifySuccess(facebookState());
			return;
		}
		if (facebookManager.activity == null) {
			PopupContext host = PopupService.getInstance().getHost();
			if (host == null) {
				session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, "No screen to log in from");
				return;
			}
			facebookManager.initialize(host, null, this);
		}
		synchronized (this) {
			pending = session;
		}
		facebookManager.loginWithCallback(new LoginCallback() {
			@Override
			public void onSuccess() {
				if (takePending(session)) {
					session.notifySuccess(facebookState());
				}
			}

			@Override
			public void onError(Exception exception) {
				if (takePending(session)) {
					session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, exception != null ? exception.getMessage() : null);
				}
			}
		});
		// With a token already present, login finished at once and success went only to
		// onLoginResult: report the session from there.
	}

	private synchronized boolean takePending(FacebookSession session) {
		if (pending != session) {
			return false;
		}
		pending = null;
		return true;
	}

	/** The pending Facebook login was cancelled by the user: its session is told so. */
	public void cancelPending() {
		FacebookSession session;
		synchronized (this) {
			session = pending;
			pending = null;
		}
		if (session != null) {
			session.notifyCanceled();
		}
	}

	@Override
	public void onLoginResult(int networkType, boolean switched, boolean loggedIn) {
		FacebookSession session;
		synchronized (this) {
			session = pending;
			pending = null;
		}
		if (session == null) {
			return;
		}
		if (loggedIn) {
			session.notifySuccess(facebookState());
		} else {
			session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, null);
		}
	}

	@Override
	public void onLoginFailed(int networkType, boolean cancelled) {
		if (cancelled) {
			cancelPending();
			return;
		}
		FacebookSession session;
		synchronized (this) {
			session = pending;
			pending = null;
		}
		if (session != null) {
			session.notifyFailure(ButtonAction.ThirdPartyLoginFailed, null);
		}
	}

	/** The Facebook session state from the cached user and the current token. */
	private SessionState facebookState() {
		JSONObject user = FacebookManager.getUserDetails();
		String token = FacebookManager.getAccessToken();
		return new SessionState(SessionState.TYPE_FACEBOOK,
				user != null ? user.optString("id", null) : null,
				user != null ? user.optString("name", null) : null,
				token, true);
	}

	/** A network's new access token (AccessTokenChangeTracker); the sign-ins read the SDK's own. */
	public synchronized void updateToken(int loginType, String token) {
	}
}
