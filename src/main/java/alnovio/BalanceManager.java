package alnovio;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletia.infra.application.BaseApplication;

/**
 * The logged-in player's balance and session state, filled from the server's account and
 * settings messages; also the string table the game's texts are read from (the application keeps
 * one instance for both). The game settings are the last GAME_SETTINGS the server sent (the
 * network cache keeps it), or defaults until then.
 */
public class BalanceManager extends StringTable {

	/** Preference key of the player's "reminders off" choice (settings menu). */
	static final String KEY_REMINDERS_OFF = "RemindersOff";

	private long serverTimeOffset;
	private GameSettingsData settings;
	private GameSettingsData defaults;
	private final UserData userData = new UserData();
	private final GameScreenState screenState = new GameScreenState();
	private ExperienceLevelStatus experienceLevel;
	private boolean registered;
	private boolean timedBonusRunning;
	private boolean bonusCollected;
	private long timedBonusRemaining = -1;
	private int friendsOnlineCount;
	private int giftCount;

	/** Creates the state with the bundled default texts read from the app's assets. */
	public BalanceManager(Context context) {
		super(context);
	}

	public long getServerTimeOffset() {
		return serverTimeOffset;
	}

	/** Sets the server's current time (UTC, ms): the offset to this device's clock. */
	public void setServerTime(long utcTime) {
		setServerTimeOffset(utcTime - System.currentTimeMillis());
	}

	public void setServerTimeOffset(long offset) {
		this.serverTimeOffset = offset;
	}

	/* ---- game settings ---- */

	/**
	 * The server's game settings: the last GAME_SETTINGS received (the server sends them at each
	 * login), null until they arrive.
	 */
	public synchronized GameSettingsData getGameSettings() {
		BaseApplication app = BaseApplication.getInstance();
		BaseMessage cached = app == null ? null : app.getNetwork().getCache().get(ErrorType.GAME_SETTINGS);
		if (cached instanceof GameSettingsData) {
			settings = (GameSettingsData) cached;
		}
		return settings;
	}

	/** The settings the menus read: the server's, or the defaults until they arrive (getConfig). */
	public GameSettingsData getSettings() {
		return getConfig();
	}

	/**
	 * The client switches: the server's game settings, or the defaults (a settings section with
	 * no keys but the required ones) until they arrive. The button texts are the localized ones.
	 */
	@Override
	public GameSettingsData getConfig() {
		GameSettingsData config = getGameSettings();
		if (config == null) {
			config = getDefaultSettings();
		}
		if (config != null) {
			applyButtonTexts(config);
		}
		return config;
	}

	private synchronized GameSettingsData getDefaultSettings() {
		if (defaults == null) {
			ConfigReader reader = new ConfigReader();
			reader.put("RankActiveShapeUrl", "");
			reader.put("RankDefaultShapeUrl", "");
			reader.put("RankNumOfColors", "0");
			try {
				defaults = new GameSettingsData(reader, "", ErrorType.GAME_SETTINGS);
			} catch (ConfigException e) {
				Logger.error(this, "default settings not made:", e);
			}
		}
		return defaults;
	}

	/* ---- the player ---- */

	/** The request facade of the logged-in player. */
	public AppPlayer getPlayer() {
		return BaseApplication.getInstance().getServerApi();
	}

	public UserData getUserData() {
		return userData;
	}

	public UserData getProfile() {
		return userData;
	}

	public String getLocalPlayerName() {
		return getDisplayName();
	}

	/** True unless the login was made with Facebook or Google. */
	public boolean isGuest() {
		LoginDetails login = getLoginDetails();
		return login == null || login.getLoginType() == SessionState.TYPE_GUEST;
	}

	/** True once the player registered an account (a guest who completed registration). */
	public synchronized boolean isRegistered() {
		return registered;
	}

	public synchronized ExperienceLevelStatus getExperienceLevel() {
		return experienceLevel;
	}

	public synchronized void setExperienceLevel(ExperienceLevelStatus experienceLevel) {
		this.experienceLevel = experienceLevel;
	}

	public GameScreenState getScreenState() {
		return screenState;
	}

	/* ---- balances ---- */

	public long getChipBalance() {
		return getBalance();
	}

	public long getDiamondBalance() {
		return getCashBalance();
	}

	/**
	 * Called by a dialog that held this state while shown; the state is the session's and stays,
	 * so nothing is freed.
	 */
	public void release() {
		Logger.debug("BalanceManager", "released by a dialog; the session keeps its state");
	}

	/* ---- timed bonus and counters ---- */

	public synchronized boolean isTimedBonusRunning() {
		return timedBonusRunning;
	}

	public synchronized boolean isBonusCollected() {
		return bonusCollected;
	}

	/** The amount the running timed bonus has reached, -1 when unknown. */
	public synchronized long getTimedBonusRemaining() {
		return timedBonusRemaining;
	}

	public synchronized int getFriendsOnlineCount() {
		return friendsOnlineCount;
	}

	public synchronized void setFriendsOnlineCount(int count) {
		this.friendsOnlineCount = count;
	}

	public synchronized int getGiftCount() {
		return giftCount;
	}

	public synchronized void setGiftCount(int count) {
		this.giftCount = count;
	}

	/* ---- reminders ---- */

	private static SharedPreferences prefs() {
		return BaseApplication.getInstance().getPrefs();
	}

	/** True when the player turned the reminders off in the settings menu. */
	public boolean isRemindersOff() {
		return prefs().getBoolean(KEY_REMINDERS_OFF, false);
	}

	/**
	 * Stores the reminders switch. The settings entry passes !isRemindersOff() to flip it, so the
	 * argument is stored as the new "off" value.
	 */
	public void setRemindersEnabled(boolean off) {
		prefs().edit().putBoolean(KEY_REMINDERS_OFF, off).apply();
	}

	/** Bonus notifications are sent when the server allows reminders and the player has not turned them off. */
	public boolean isNotificationsEnabled() {
		GameSettingsData s = getGameSettings();
		return !isRemindersOff() && (s == null || s.isUserRemindersEnabled);
	}
}
