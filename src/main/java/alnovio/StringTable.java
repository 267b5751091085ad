package alnovio;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The client's localized texts by key (loaded from a language JSON of key to text, first the
 * bundled assets/lang/en.json, then any downloaded language) and the start-up state kept next to
 * them: client config, app and URL settings, login details, session, daily bonus state, and the
 * profile-image and game-settings flags. Listeners are kept per event type.
 */
public class StringTable extends GameSession {

	/** Asset holding the bundled English texts. */
	public static final String DEFAULT_LANGUAGE_ASSET = "lang/en.json";

	private final Map<String, String> texts = new HashMap<String, String>();
	private final TypedListeners listeners = new TypedListeners();

	private ClientConfig config = new ClientConfig();
	private AppConfig appConfig = new AppConfig();
	private UrlConfig urls = new UrlConfig();
	private LoginDetails loginDetails;
	private SessionInfo session;
	private DailyBonusState dailyBonusState;
	private String facebookUrl;
	private volatile boolean profileImageReady = false;
	private volatile boolean gameSettingsOpen = false;

	/** Creates the table with the bundled default texts read from the app's assets. */
	public StringTable(Context context) {
		if (context != null) {
			try {
				loadJson(readAsset(context, DEFAULT_LANGUAGE_ASSET));
			} catch (Exception e) {
				Logger.error(this, "default texts not loaded:", e);
			}
		}
	}

	static String readAsset(Context context, String path) throws IOException {
		return readText(context.getAssets().open(path));
	}

	/** Reads the stream to its end as UTF-8 text, and closes it. */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/* ---- texts ---- */

	/** The text for key; the key itself when no text is known, so a gap stays visible. */
	public synchronized String get(String key) {
		if (key == null) {
			return "";
		}
		String text = texts.get(key);
		return text != null ? text : key;
	}

	public String getString(String key) {
		return get(key);
	}

	public String getText(String key) {
		return get(key);
	}

	public String translate(String key) {
		return get(key);
	}

	public String getLocalizedString(String key) {
		return get(key);
	}

	public String localize(String key) {
		return get(key);
	}

	public synchronized boolean has(String key) {
		return texts.containsKey(key);
	}

	public synchronized void put(String key, String text) {
		if (key != null && text != null) {
			texts.put(key, text);
		}
	}

	public synchronized void putAll(Map<String, String> values) {
		for (Map.Entry<String, String> e : values.entrySet()) {
			put(e.getKey(), e.getValue());
		}
		applyButtonTexts();
	}

	/** Adds every string member of a JSON object; returns how many texts were read. */
	public int loadJson(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		Map<String, String> values = new HashMap<String, String>();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = obj.opt(key);
			if (value != null && value != JSONObject.NULL) {
				values.put(key, String.valueOf(value));
			}
		}
		putAll(values);
		return values.size();
	}

	private void applyButtonTexts() {
		applyButtonTexts(config);
	}

	/** Puts the localized retry/quit texts, when known, into the config's button texts. */
	protected synchronized void applyButtonTexts(ClientConfig target) {
		String retry = texts.get("BUTTON_RETRY");
		String quit = texts.get("BUTTON_QUIT");
		if (retry != null) {
			target.buttonTexts.retry = retry;
		}
		if (quit != null) {
			target.buttonTexts.quit = quit;
		}
	}

	/**
	 * This install's id: a random UUID made on first use and kept in the app's preferences
	 * (referrer decorations send it with the device id).
	 */
	public synchronized String getGuid() {
		Context context = com.telletia.infra.application.BaseApplication.getInstance();
		if (context == null) {
			return null;
		}
		android.content.SharedPreferences prefs = context.getSharedPreferences("InstallPreference", Context.MODE_PRIVATE);
		String guid = prefs.getString("Guid", null);
		if (guid == null) {
			guid = java.util.UUID.randomUUID().toString();
			prefs.edit().putString("Guid", guid).apply();
		}
		return guid;
	}

	/* ---- the logged-in account (filled from the server's account and login messages) ---- */

	private String userId;
	private String displayName;
	private long balance;
	private long cashBalance;
	private android.graphics.Bitmap profileBitmap;
	private int inboxCount;
	private int pendingPromotionsCount;

	public synchronized String getUserId() {
		return userId;
	}

	public synchronized void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUid() {
		return getUserId();
	}

	/** True when the chat message's sender is the logged-in player. */
	public synchronized boolean isMyMessage(String senderId) {
		return senderId != null && senderId.equals(userId);
	}

	public synchronized String getDisplayName() {
		return displayName;
	}

	public synchronized void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** The coin balance. */
	public synchronized long getBalance() {
		return balance;
	}

	public synchronized void setBalance(long balance) {
		this.balance = balance;
	}

	/** The second currency's balance (cash/diamonds). */
	public synchronized long getCashBalance() {
		return cashBalance;
	}

	public synchronized void setCashBalance(long cashBalance) {
		this.cashBalance = cashBalance;
	}

	/** The player's profile picture once downloaded, else null. */
	public synchronized android.graphics.Bitmap getProfileBitmap() {
		return profileBitmap;
	}

	/** Unread inbox messages. */
	public synchronized int getInboxCount() {
		return inboxCount;
	}

	public synchronized void setInboxCount(int inboxCount) {
		this.inboxCount = inboxCount;
	}

	/** Promotions received and not yet claimed. */
	public synchronized int getPendingPromotionsCount() {
		return pendingPromotionsCount;
	}

	public synchronized void setPendingPromotionsCount(int count) {
		this.pendingPromotionsCount = count < 0 ? 0 : count;
	}

	/* ---- state kept with the texts ---- */

	public ClientConfig getConfig() {
		return config;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public UrlConfig getUrls() {
		return urls;
	}

	public LoginDetails getLoginDetails() {
		return loginDetails;
	}

	public void setLoginDetails(LoginDetails loginDetails) {
		this.loginDetails = loginDetails;
	}

	public SessionInfo getSession() {
		return session;
	}

	public void setSession(SessionInfo session) {
		this.session = session;
	}

	public DailyBonusState getDailyBonusState() {
		return dailyBonusState;
	}

	public void setDailyBonusState(DailyBonusState dailyBonusState) {
		this.dailyBonusState = dailyBonusState;
	}

	/** The day's daily bonus, null once it has been counted into the balance. */
	public DailyBonusState getDailyBonus() {
		return dailyBonusState;
	}

	public void setDailyBonus(DailyBonusState dailyBonus) {
		this.dailyBonusState = dailyBonus;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public boolean isGameSettingsOpen() {
		return gameSettingsOpen;
	}

	public void setGameSettingsOpen(boolean open) {
		this.gameSettingsOpen = open;
	}

	public boolean isProfileImageReady() {
		return profileImageReady;
	}

	/* ---- listeners ---- */

	public void addListener(Enum<?> type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(Enum<?> type, EventListener listener) {
		listeners.remove(type, listener);
	}

	/* ---- screen state kept across a screen's re-creation ---- */

	private static final Map<String, Map<String, Object>> SCREEN_STATES = new HashMap<String, Map<String, Object>>();

	private static String stateKey(ScreenHost host) {
		return host.getClass().getName() + "#" + host.getScreenId();
	}

	/** Keeps a value of the screen (e.g. its queued "Popups") until the screen is re-created. */
	public static void putState(ScreenHost host, String name, Object value) {
		synchronized (SCREEN_STATES) {
			Map<String, Object> state = SCREEN_STATES.get(stateKey(host));
			if (state == null) {
				state = new HashMap<String, Object>();
				SCREEN_STATES.put(stateKey(host), state);
			}
			state.put(name, value);
		}
	}

	/** The value kept for the screen under the name, or null. */
	public static Object getState(ScreenHost host, String name) {
		synchronized (SCREEN_STATES) {
			Map<String, Object> state = SCREEN_STATES.get(stateKey(host));
			return state != null ? state.get(name) : null;
		}
	}

	/**
	 * Drops the screen's kept values, unless its activity is only being re-created for a
	 * configuration change (the new instance restores them).
	 */
	public static void clearState(ScreenHost host) {
		android.app.Activity a = host.getActivity();
		if (a != null && a.isChangingConfigurations()) {
			return;
		}
		synchronized (SCREEN_STATES) {
			SCREEN_STATES.remove(stateKey(host));
		}
	}
}
