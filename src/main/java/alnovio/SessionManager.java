package alnovio;

import android.app.Activity;

import com.telletia.infra.application.BaseApplication;

/**
 * The login session: starts it with the server's login token, sends the widget bonus claim,
 * and opens the purchase screens.
 */
public final class SessionManager {

	private static final SessionManager INSTANCE = new SessionManager();

	private String loginToken;
	private int gameType = 1;

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	/** Starts the session with the login token: the account logs in again with it (a Login with LoginData). */
	public synchronized void startSession(String token, boolean resume) {
		this.loginToken = token;
		BaseApplication.getInstance().getAccountManager().resume(token, null);
	}

	public void sendWidgetBonus(String bonusId) {
		BaseApplication.getInstance().getServerApi()
				.sendRequest("{\"Command\":\"WidgetBonus\",\"Id\":\"" + bonusId + "\"}");
	}

	/** Opens the purchase screen (3 coins, 2/9 cash) from the current activity. */
	public void showPurchaseScreen(int screenId) {
		Activity a = ActivityHolder.getActivity();
		if (a instanceof PopupContext) {
			PopupContext host = (PopupContext) a;
			host.handleIntent(PaymentFragmentFactory.createScreenBuilder(host, screenId == 2 ? 9 : screenId).build());
		}
	}

	/** A text of the app's string table. */
	public String getLocalizedString(String key) {
		return BaseApplication.getInstance().getStringTable().get(key);
	}

	/** The current login session (user id, token, type), null before login. */
	public SessionInfo getSessionInfo() {
		return BaseApplication.getInstance().getStringTable().getSession();
	}

	public synchronized String getLoginToken() {
		return loginToken;
	}

	public int getGameType() {
		return gameType;
	}
}
