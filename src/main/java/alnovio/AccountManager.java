package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * A user account and its login. An instance made with a login type and a listener is one account
 * to log in (SessionFactory.createSession); the application's instance (getInstance) runs the
 * logins: login(account) signs the account in with its network and sends the server the login
 * request, whose reply (ACCOUNT_INFO, or a SERVER_ERROR) comes back through onLoginSucceeded or
 * onLoginFailed (Network.Conductor calls them while a login is pending). requestAccountInfo asks
 * the server for the account data again.
 *
 * Requests: "Login" with LoginType (0 guest, 1 Facebook, 3 Google),
 * DeviceId, ClientName, for a network login SocialId and AccessToken, and to resume a saved session
 * LoginData; "GetAccountInfo".
 */
public class AccountManager {

	public static final String LOGIN_COMMAND = "Login";
	public static final String ACCOUNT_INFO_COMMAND = "GetAccountInfo";
	/** The preference that keeps the login type of the last login for the next process. */
	static final String LAST_LOGIN_TYPE = "LastLoginType";

	private static AccountManager instance;

	private final int loginType;
	private final AccountEventListener listener;
	private final LoginDetails details = new LoginDetails();
	private String socialId;
	private String accessToken;
	/** The login data the server saved for the account to resume with, or null. */
	private String loginData;
	/** True while the account's login replaces a logged-in account of another type. */
	private boolean switching;
	/** The session and state its network's sign-in gave, or null. */
	private FacebookSession session;
	private SessionState state;
	/** The account whose login is under way, or null. */
	private AccountManager pending;
	private AccountManager current;

	public AccountManager() {
		this(SessionState.TYPE_GUEST, null);
	}

	public AccountManager(int loginType, AccountEventListener listener) {
		this.loginType = loginType;
		this.listener = listener;
	}

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public int getLoginType() {
		return loginType;
	}

	public LoginDetails getDetails() {
		return details;
	}

	public String getSocialId() {
		return socialId;
	}

	/** The account logged in last, or null. */
	public synchronized AccountManager getCurrentAccount() {
		return current;
	}

	/**
	 * A new account of the login type that logged in last, in this or an earlier process,
	 * reporting to the listener; null when none is kept (no login yet, or logged out since).
	 */
	public AccountManager getLastAccount(AccountEventListener accountListener) {
		String type = PreferenceStore.INSTANCE.getString(LAST_LOGIN_TYPE);
		return type != null ? new AccountManager(Integer.parseInt(type), accountListener) : null;
	}

	public synchronized boolean isLoginPending() {
		return pending != null;
	}

	/** Logs in a new account of the type reporting to the listener. */
	public AccountManager login(int type, AccountEventListener accountListener) {
		AccountManager account = new AccountManager(type, accountListener);
		login(account);
		return account;
	}

	/**
	 * Starts the login of the account: tells its listener onEventStart, signs it in with its
	 * network, then sends the server the login request. A null account does nothing.
	 */
	public void login(AccountManager account) {
		if (account == null) {
			return;
		}
		synchronized (this) {
			pending = account;
			account.switching = current != null && current.loginType != account.loginType;
		}
		if (account.switching) {
			// another account replaces the logged-in one: the screens follow the switch
			SystemMessageHub.post(StateMachineMessageType.SM_STARTED_SWITCH_ACCOUNT, new AccountSwitchMessage(null, null));
		}
		account.details.onLoginStarted(account.loginType);
		// the app's state reads the login's kind from it (a guest or a registered player)
		TelletiaPokerApplication.getInstance().getStringTable().setLoginDetails(account.details);
		if (account.listener != null) {
			account.listener.onEventStart(account);
		}
		if (account.loginType != SessionState.TYPE_GUEST) {
			// Facebook and Google sign in with their network (SocialLoginManager: the Facebook SDK
			// through FacebookManager, the device's Google account); the login request goes once
			// it answers.
			signIn(account);
			return;
		}
		send(buildLoginRequest(account));
	}

	private void signIn(final AccountManager account) {
		SocialLoginManager.getInstance().loginWithCallback(new FacebookSession(account.loginType, new SessionListener() {
			@Override
			public void onSuccess(FacebookSession session, SessionState state) {
				account.socialId = state.userId;
				account.accessToken = state.accessToken;
				account.session = session;
				account.state = state;
				if (account.listener != null) {
					account.listener.onEventSuccess(account, null);
				}
				send(buildLoginRequest(account));
			}

			@Override
			public void onFailure(FacebookSession session, ButtonAction button, String errorMsg) {
				boolean lost = account == getCurrentAccount();
				onLoginFailed(null, errorMsg);
				if (lost) {
					// the logged-in account rests on this network, whose sign-in it lost
					SystemMessageHub.post(StateMachineMessageType.SM_MAIN_LOGIN_LOST, new MainLoginLostMessage(account.loginType));
				}
			}
		}));
	}

	/**
	 * Logs the account logged in last (a guest when none) in again with the login data the
	 * server saved for it; the listener hears the result.
	 */
	public AccountManager resume(String savedLoginData, AccountEventListener accountListener) {
		AccountManager last = getCurrentAccount();
		AccountManager account = new AccountManager(last != null ? last.loginType : SessionState.TYPE_GUEST, accountListener);
		account.loginData = savedLoginData;
		login(account);
		return account;
	}

	/**
	 * Logs the account logged in last in again (a lost login's Try again): at once on a live
	 * connection, else by reconnecting, which logs it in (Network.Conductor).
	 */
	public void loginAgain() {
		if (ConnectionManager.isConnected()) {
			login(getCurrentAccount());
		} else {
			ConnectionManager.getInstance().requestAction(ConnectionManager.ACTION_RECONNECT);
		}
	}

	/** Asks the server for the account data; the reply is ACCOUNT_INFO. */
	public void requestAccountInfo() {
		send(new SimpleRequest(ACCOUNT_INFO_COMMAND, ErrorType.ACCOUNT_INFO));
	}

	/** The server accepted the pending login; info is the account data it sent. */
	public void onLoginSucceeded(ConfigItem info) {
		AccountManager account;
		synchronized (this) {
			account = pending;
			pending = null;
			if (account != null) {
				current = account;
			}
		}
		if (account == null) {
			return;
		}
		PreferenceStore.INSTANCE.putString(LAST_LOGIN_TYPE, String.valueOf(account.loginType));
		account.details.onLoggedIn(info != null ? info.id : null);
		details.onLoggedIn(info != null ? info.id : null);
		if (account.listener != null) {
			account.listener.onAccountManagerSuccess(account, info);
		}
		if (account.switching) {
			SystemMessageHub.post(StateMachineMessageType.SM_USER_ACCOUNT_SWITCHED, new AccountSwitchMessage(account.session, account.state));
		}
	}

	/** The server refused the pending login (or the sign-in failed). */
	public void onLoginFailed(LoginErrorType error, String message) {
		AccountManager account;
		synchronized (this) {
			account = pending;
			pending = null;
		}
		details.onLoginFailed(error);
		if (account != null) {
			account.details.onLoginFailed(error);
			if (account.listener != null) {
				account.listener.onEventError(account, error, message);
			}
		}
	}

	/** Forgets the logged-in account (also for the next process) and tells its listener. */
	public void logout() {
		AccountManager account;
		synchronized (this) {
			account = current;
			current = null;
		}
		details.onLoggedOut();
		PreferenceStore.INSTANCE.remove(LAST_LOGIN_TYPE);
		if (account != null) {
			account.details.onLoggedOut();
			if (account.listener != null) {
				account.listener.onLoggedOut(account);
			}
		}
	}

	static BaseRequest buildLoginRequest(AccountManager account) {
		SimpleRequest request = new SimpleRequest(LOGIN_COMMAND, ErrorType.ACCOUNT_INFO);
		request.addAttribute("LoginType", account.loginType);
		request.addAttribute("DeviceId", DeviceManager.INSTANCE.getDeviceUuid());
		request.addAttribute("ClientName", AppUtils.getClientName(true));
		if (account.socialId != null) {
			request.addAttribute("SocialId", account.socialId);
			request.addAttribute("AccessToken", account.accessToken);
		}
		if (account.loginData != null) {
			request.addAttribute("LoginData", account.loginData);
		}
		return request;
	}

	private static void send(BaseRequest request) {
		TelletiaPokerApplication app = TelletiaPokerApplication.getInstance();
		if (app == null || app.getPlayer() == null) {
			Logger.warn(AccountManager.class, "no connection to send ", request.getCommandName());
			return;
		}
		app.getPlayer().sendRequest(request.toString());
	}

	/** A request with a fixed command and reply kind. */
	static class SimpleRequest extends BaseRequest {
		private final String command;
		private final MessageKind reply;

		SimpleRequest(String command, MessageKind reply) {
			this.command = command;
			this.reply = reply;
		}

		@Override
		public String getCommandName() {
			return command;
		}

		@Override
		public MessageKind getType() {
			return reply;
		}

		@Override
		public boolean isSecure() {
			return true;
		}
	}
}
