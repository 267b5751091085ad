package com.telletia.infra.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alnovio.AccountManager;
import alnovio.AmazonBillingProvider;
import alnovio.ConnectionConfig;
import alnovio.GoogleBillingProvider;
import alnovio.ActivityHolder;
import alnovio.AppPlayer;
import alnovio.BalanceManager;
import alnovio.BaseMarker;
import alnovio.BaseMessage;
import alnovio.CacheRegistry;
import alnovio.BillingErrorCallback;
import alnovio.BillingProblemCallback;
import alnovio.BillingProvider;
import alnovio.BillingReadyCallback;
import alnovio.ComponentFactory;
import alnovio.EncodingType;
import alnovio.ErrorReporter;
import alnovio.EventListener;
import alnovio.GameEvent;
import alnovio.GameSettings;
import alnovio.GameSession;
import alnovio.IntentProvider;
import alnovio.LanguageLoader;
import alnovio.Logger;
import alnovio.Network;
import alnovio.PaymentFragmentFactory;
import alnovio.PlayerState;
import alnovio.PreferenceStore;
import alnovio.ProtocolRegistry;
import alnovio.ReportSettings;
import alnovio.ScreenInfo;
import alnovio.SessionManager;
import alnovio.StringTable;
import alnovio.TypedListeners;
import alnovio.UiFactory;
import alnovio.UiManager;

import com.telletia.dragonplaypoker.R;

/**
 * Base of the app's Application: the process-wide hub. Subclasses supply the factories (screens,
 * intents, UI, protocol registry, screen info) and the host ids; this class creates them once in
 * onCreate, owns the player facade, the balance/session state, the network stack, the
 * keep-alive timer, an in-memory value store and a small listener registry for app-level events.
 */
public abstract class BaseApplication extends Application {

	private static final String TAG = "BaseApplication";

	/** Preference file of the app's own stored flags (the server setting is ConnectionConfig's). */
	public static final String PREFS_NAME = "PokerSettings";
	/** Setting key of the keep-alive interval (the trailing space is the server's key). */
	public static final String IDLE_DETECTION_KEY = "GameIdleDetectionTime ";
	public static final long DEFAULT_KEEP_ALIVE_MS = 25000L;

	/** True once onCreate has finished building the factories. */
	public static boolean loaded;

	private static BaseApplication instance;

	/** Values shared between screens for the life of the process. */
	private static final Map<String, Object> values = new HashMap<String, Object>();

	private ComponentFactory componentFactory;
	private IntentProvider intentProvider;
	private UiFactory uiFactory;
	private ScreenInfo screenInfo;
	private PaymentFragmentFactory screenFactory;
	private AppPlayer player;
	private BalanceManager balanceManager;
	private SessionManager sessionManager;
	private LanguageLoader languageLoader;
	private BillingProvider billingProvider;
	private Network network;

	private Handler mainHandler;
	private Runnable keepAliveTask;
	private boolean keepAliveRunning;
	private boolean immersiveMode = true;

	private final TypedListeners listeners = new TypedListeners();
	private final Map<Object, List<Activity>> pendingFinish = new HashMap<Object, List<Activity>>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// a new application is a new process: it starts without the values of an earlier one
		synchronized (values) {
			values.clear();
		}
		mainHandler = new Handler(Looper.getMainLooper());
		componentFactory = createComponentFactory();
		intentProvider = createIntentProvider();
		uiFactory = createUiFactory();
		createNetworkFactory();
		createProtocolRegistry();
		screenInfo = createScreenInfo();
		registerViewBindings();
		loaded = true;
		Logger.debug(TAG, getAppName(), "created, server", getServerAddress(), getServerPort());
	}

	// ---- instance access (the callers use several names for it) ----

	public static BaseApplication getInstance() {
		return instance;
	}

	public static BaseApplication getApp() {
		return instance;
	}

	public static BaseApplication getAppInstance() {
		return instance;
	}

	public static BaseApplication getApplication() {
		return instance;
	}

	public static BaseApplication getApplicationInstance() {
		return instance;
	}

	public static BaseApplication getBaseInstance() {
		return instance;
	}

	// ---- what subclasses supply ----

	protected abstract ComponentFactory createComponentFactory();

	protected abstract IntentProvider createIntentProvider();

	protected abstract UiFactory createUiFactory();

	protected abstract BaseMarker createNetworkFactory();

	public abstract ProtocolRegistry createProtocolRegistry();

	protected abstract ScreenInfo createScreenInfo();

	protected abstract void registerViewBindings();

	protected abstract int[] getHostIds();

	public abstract String getAppName();

	public abstract String getTag();

	public abstract String getWidgetName();

	public abstract Bitmap getLauncherIcon();

	public abstract boolean isLoggingEnabled();

	public abstract boolean isAnalyticsEnabled();

	public abstract boolean isNetworkEnabled();

	public abstract EncodingType getEncodingType();

	/** Clears the per-session state; subclasses add their own caches. */
	public void resetState() {
		synchronized (values) {
			values.clear();
		}
	}

	// ---- factories ----

	public ComponentFactory getComponentFactory() {
		return componentFactory;
	}

	public IntentProvider getIntentProvider() {
		return intentProvider;
	}

	public UiFactory getUiFactory() {
		return uiFactory;
	}

	/** The screen-id router, made once by the UI factory. */
	public PaymentFragmentFactory getScreenFactory() {
		if (screenFactory == null) {
			screenFactory = uiFactory.createRouter();
		}
		return screenFactory;
	}

	/** The tour launcher is the screen router. */
	public Object getLauncher() {
		return getScreenFactory();
	}

	/** The application's TourLauncher, which records the screen currently shown. */
	public Object getTourLauncher() {
		if (tourLauncher == null) {
			tourLauncher = new alnovio.TourLauncher();
		}
		return tourLauncher;
	}

	private alnovio.TourLauncher tourLauncher;

	public UiManager getUiManager() {
		return UiManager.getInstance();
	}

	// ---- player, balance and session state ----

	public PlayerState getPlayerState() {
		if (player == null) {
			player = new AppPlayer();
		}
		return player;
	}

	/** The request facade of the server calls (lists, relations, inbox, payments). */
	public AppPlayer getServerApi() {
		return (AppPlayer) getPlayerState();
	}

	public AppPlayer getServerClient() {
		return getServerApi();
	}

	public AppPlayer getServerConnection() {
		return getServerApi();
	}

	public AppPlayer getInboxManager() {
		return getServerApi();
	}

	public AppPlayer getPaymentService() {
		return getServerApi();
	}

	public AppPlayer getPurchaseManager() {
		return getServerApi();
	}

	/** The session state, which is also the string table (one instance for both). */
	public synchronized StringTable getGameManager() {
		if (balanceManager == null) {
			balanceManager = new BalanceManager(this);
		}
		return balanceManager;
	}

	/** The player's request facade (TelletiaPokerApplication.getPlayer). */
	public AppPlayer getPlayer() {
		return getServerApi();
	}

	public BalanceManager getGameState() {
		return getSession();
	}

	public BalanceManager getSession() {
		return (BalanceManager) getGameManager();
	}

	public BalanceManager getTimeManager() {
		return getSession();
	}

	public BalanceManager getConfigManager() {
		return getSession();
	}

	public BalanceManager getGameStateManager() {
		return getSession();
	}

	/** The game session is the game manager, which gives the real texts. */
	public GameSession getGameSession() {
		return getGameManager();
	}

	public SessionManager getSessionManager() {
		if (sessionManager == null) {
			sessionManager = SessionManager.getInstance();
		}
		return sessionManager;
	}

	public SessionManager getClientManager() {
		return getSessionManager();
	}

	public AccountManager getAccountManager() {
		return AccountManager.getInstance();
	}

	/** The network stack (bus, bridge, cache, conductor), made on first use and after an exit closed it. */
	public synchronized Network getNetwork() {
		if (network == null || network.isClosed()) {
			network = new Network();
		}
		return network;
	}

	// ---- strings ----

	/** The texts, kept by the session state (getGameManager) so both share one instance. */
	public StringTable getStringTable() {
		return getGameManager();
	}

	public StringTable getLocalizer() {
		return getStringTable();
	}

	public StringTable getStrings() {
		return getStringTable();
	}

	public StringTable getLocalization() {
		return getStringTable();
	}

	public StringTable getTextProvider() {
		return getStringTable();
	}

	public static StringTable getLocalization(Context context) {
		return instance.getStringTable();
	}

	public StringTable getFormatterSource() {
		return getStringTable();
	}

	public StringTable getFormatterTarget() {
		return getSession();
	}

	/** A language file is downloaded when the setting names a language URL. */
	public boolean hasDownloadableLanguage() {
		int id = getResources().getIdentifier("language_url", "string", getPackageName());
		return id != 0 && getString(id).length() > 0;
	}

	public LanguageLoader getLanguageLoader() {
		if (languageLoader == null) {
			languageLoader = new LanguageLoader(this, getStringTable());
		}
		return languageLoader;
	}

	// ---- images and screen (one manager under several names) ----

	public ScreenInfo getScreenInfo() {
		return screenInfo;
	}

	public ScreenInfo getBitmapManager() {
		return screenInfo;
	}

	public ScreenInfo getResourceManager() {
		return screenInfo;
	}

	public ScreenInfo getImageLoader() {
		return screenInfo;
	}

	public ScreenInfo getImageCache() {
		return screenInfo;
	}

	public ScreenInfo getImageFactory() {
		return screenInfo;
	}

	public ScreenInfo getImageManager() {
		return screenInfo;
	}

	public ScreenInfo getBitmapCache() {
		return screenInfo;
	}

	public ScreenInfo getImageDecoder() {
		return screenInfo;
	}

	public ScreenInfo getResourceLoader() {
		return screenInfo;
	}

	public ScreenInfo getRequestQueue() {
		return screenInfo;
	}

	public BaseApplication getNetworkManager() {
		return this;
	}

	public ScreenInfo getDisplayInfo() {
		return screenInfo;
	}

	public ScreenInfo getDeviceInfo() {
		return screenInfo;
	}

	public ScreenInfo getScreenSize() {
		return screenInfo;
	}

	public boolean isTablet() {
		return (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean isImmersiveMode() {
		return immersiveMode;
	}

	public boolean isImmersiveModeEnabled() {
		return immersiveMode && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	/** Offset of this app's widget/popup type codes (100 + offset); the poker app uses 0. */
	public int getVariantOffset() {
		return 0;
	}

	// ---- server address setting ----

	/**
	 * The game server setting, read by ConnectionConfig: the system properties
	 * poker.server.address / poker.server.port, else its stored preferences, else the
	 * server_address / server_port resources.
	 */
	public ConnectionConfig getServerConfig() {
		return ConnectionConfig.fromSettings(this);
	}

	public String getServerAddress() {
		return getServerConfig().getAddress();
	}

	public int getServerPort() {
		return getServerConfig().getPort();
	}

	public SharedPreferences getPrefs() {
		return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// ---- activities, threads and navigation ----

	public void registerActivity(Object screen) {
		ActivityHolder.register(screen);
	}

	public void registerActivity(Activity activity, boolean mainScreen) {
		ActivityHolder.register(activity);
	}

	public void onActivityPaused() {
		stopKeepAlive();
	}

	public void onScreenResumed() {
		startKeepAlive();
	}

	public void postDelayed(Runnable task, long delayMs) {
		mainHandler.postDelayed(task, delayMs);
	}

	public void runOnMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			mainHandler.post(task);
		}
	}

	/** Sends a keep-alive to the server every GameIdleDetectionTime ms while screens are shown. */
	public void startKeepAlive() {
		if (keepAliveRunning) {
			return;
		}
		keepAliveRunning = true;
		final long interval = getKeepAliveInterval();
		keepAliveTask = new Runnable() {
			@Override
			public void run() {
				if (!keepAliveRunning) {
					return;
				}
				getServerApi().sendKeepAlive();
				mainHandler.postDelayed(this, interval);
			}
		};
		mainHandler.postDelayed(keepAliveTask, interval);
	}

	public void stopKeepAlive() {
		keepAliveRunning = false;
		if (keepAliveTask != null) {
			mainHandler.removeCallbacks(keepAliveTask);
			keepAliveTask = null;
		}
	}

	private long getKeepAliveInterval() {
		Object v;
		synchronized (values) {
			v = values.get(IDLE_DETECTION_KEY);
		}
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		return DEFAULT_KEEP_ALIVE_MS;
	}

	/**
	 * The Exit of the login-lost and age-gate refusal popups: leaves the app as exitApp does, so a
	 * refused player stays behind the age gate; the activity ends with the app.
	 */
	public void returnToLobby(Activity activity, boolean finish) {
		exitApp(activity, false);
	}

	/**
	 * Leaves the app: stops the timers, closes the connection and finishes the activity, with the
	 * activities below it in the task (the launcher) when the app is not restarted.
	 */
	public void exitApp(Activity activity, boolean restart) {
		stopKeepAlive();
		if (restart) {
			disposeServices();
		} else {
			// Disposes the services, then tears the network down in order and closes the connection.
			new alnovio.AppShutdownController().finishApp();
		}
		if (activity != null) {
			if (restart) {
				Intent intent = intentProvider.createIntent();
				intent.putExtra("Restart", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.finishAffinity();
			}
		}
	}

	public void exit() {
		exitApp(ActivityHolder.getActivity(), false);
	}

	public void disposeServices() {
		stopKeepAlive();
		disposeBilling();
	}

	public void openLink(Activity activity, boolean exit, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			(activity != null ? activity : this).startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Logger.error(TAG, "no activity for", uri);
		}
		if (exit) {
			exitApp(activity, false);
		}
	}

	/** Shows the page inside the app, in a web dialog over the activity; without one, as a link. */
	public void openInAppUrl(Activity activity, boolean exit, Uri uri) {
		if (activity == null || exit) {
			openLink(activity, exit, uri);
			return;
		}
		new alnovio.WebDialog(activity, new alnovio.WebPageData(uri.toString())).show();
	}

	/**
	 * Shows a full-screen ad between screens (InterstitialManager); the caller goes on at once.
	 */
	public void showInterstitial(Activity activity, boolean waitForClose) {
		alnovio.InterstitialManager.INSTANCE.show(activity);
	}

	// ---- billing ----

	public BillingProvider getBillingProvider() {
		return billingProvider;
	}

	/**
	 * Starts the store's billing for a payment screen. Returns true when the retry popup should
	 * be skipped (billing already set up).
	 */
	public boolean initBilling(Activity activity, BillingReadyCallback ready,
			BillingProblemCallback problem, BillingErrorCallback error) {
		if (billingProvider == null) {
			billingProvider = isAmazonInstall() ? new AmazonBillingProvider() : new GoogleBillingProvider();
		}
		return billingProvider.init(activity, ready, problem, error);
	}

	/** True when the app was installed from the Amazon store, whose billing is used then. */
	private boolean isAmazonInstall() {
		String installer = null;
		try {
			installer = getPackageManager().getInstallerPackageName(getPackageName());
		} catch (IllegalArgumentException e) {
			Logger.error(TAG, "no installer for", getPackageName());
		}
		return installer != null && installer.startsWith("com.amazon");
	}

	public void disposeBilling() {
		if (billingProvider != null) {
			billingProvider.dispose();
			billingProvider = null;
		}
	}

	// ---- app-level events (purchase, shoot-out finish) ----

	public void addListener(Enum<?> type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(Enum<?> type, EventListener listener) {
		listeners.remove(type, listener);
	}

	public void register(Enum<?> type, EventListener listener) {
		addListener(type, listener);
	}

	public void unregister(Enum<?> type, EventListener listener) {
		removeListener(type, listener);
	}

	/** Hands the event to every listener registered for its enum value (PURCHASE_SUCCESS...). */
	public void postEvent(GameEvent event) {
		listeners.fire(event.getEventType(), event);
		List<Activity> toFinish;
		synchronized (pendingFinish) {
			toFinish = pendingFinish.remove(event.getEventType());
		}
		if (toFinish != null) {
			for (Activity activity : toFinish) {
				activity.finish();
			}
		}
	}

	/** Finishes the activity when an event of this type is posted later. */
	public void scheduleFinish(Object type, Activity activity) {
		synchronized (pendingFinish) {
			List<Activity> list = pendingFinish.get(type);
			if (list == null) {
				list = new ArrayList<Activity>();
				pendingFinish.put(type, list);
			}
			list.add(activity);
		}
	}

	public void cancelFinish(Object type, Activity activity) {
		synchronized (pendingFinish) {
			List<Activity> list = pendingFinish.get(type);
			if (list != null) {
				list.remove(activity);
			}
		}
	}

	// ---- in-memory values and stored settings ----

	public static Object getData(String key) {
		synchronized (values) {
			return values.get(key);
		}
	}

	public static void putData(String key, Object value) {
		synchronized (values) {
			values.put(key, value);
		}
	}

	public static Object removeAppValue(String key) {
		return removeValue(key);
	}

	public static Object removeStoredData(String key) {
		return removeValue(key);
	}

	public static Object removeStoredObject(String key) {
		return removeValue(key);
	}

	/** Keeps a lobby list by key (CacheRegistry.listsCache) until the session is reset. */
	public static void cacheList(String key, BaseMessage[] items) {
		if (items == null) {
			CacheRegistry.listsCache.remove(key);
		} else {
			CacheRegistry.listsCache.put(key, items);
		}
	}

	public static void cacheItems(String key, BaseMessage[] items) {
		cacheList(key, items);
	}

	/** The lobby list kept under the key, or null. */
	public static BaseMessage[] getCachedList(String key) {
		return (BaseMessage[]) CacheRegistry.listsCache.get(key);
	}

	public static BaseMessage[] getCachedItems(String key) {
		return getCachedList(key);
	}

	public static Object getStoredValue(String key) {
		return getData(key);
	}

	/** Drops one value of the in-memory store (a cached server list or step list). */
	protected void clearCache(String key) {
		removeValue(key);
	}

	public static Object removeValue(String key) {
		synchronized (values) {
			return values.remove(key);
		}
	}

	/** A setting kept in memory and, for numbers and strings, in the preferences too. */
	public static Object getSetting(String key) {
		Object v = getData(key);
		if (v == null && instance != null) {
			String stored = PreferenceStore.INSTANCE.getString(key);
			if (stored != null) {
				try {
					v = Integer.valueOf(stored);
				} catch (NumberFormatException e) {
					v = stored;
				}
				putData(key, v);
			}
		}
		return v;
	}

	public static void saveSetting(String key, Object value) {
		putData(key, value);
		if (instance != null && value != null) {
			PreferenceStore.INSTANCE.putString(key, String.valueOf(value));
		}
	}

	private GameSettings gameSettings;

	public static GameSettings getGameSettings(Context context) {
		if (instance.gameSettings == null) {
			instance.gameSettings = instance.getUiFactory().createSettings();
		}
		return instance.gameSettings;
	}

	// ---- logging and error reports ----

	public static String getLogTag() {
		return instance != null ? instance.getTag() : TAG;
	}

	public void logException(Throwable t, String message) {
		if (isLoggingEnabled()) {
			Logger.error(getTag(), message, t);
		}
	}

	public static void logException(Throwable t, String[] messages) {
		report(t, messages);
	}

	public static void reportError(Throwable t, String... messages) {
		report(t, messages);
	}

	public static void reportErrorWithInfo(Throwable t, String[] messages) {
		report(t, messages);
	}

	public static void reportException(Throwable t) {
		report(t, new String[0]);
	}

	public static void reportExceptionWithMessages(Throwable t, String[] messages) {
		report(t, messages);
	}

	/** True on a thread while it hands a report to ErrorReporter (whose own failure reports again). */
	private static final ThreadLocal<Boolean> reporting = new ThreadLocal<Boolean>();

	/**
	 * Logs the error and, while reporting is on, sends it to the report address (ErrorReporter).
	 * A report raised while sending one (a failed post) is only logged.
	 */
	private static void report(Throwable t, String[] messages) {
		StringBuilder sb = new StringBuilder();
		if (messages != null) {
			for (String m : messages) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(m);
			}
		}
		if (instance != null) {
			instance.logException(t, sb.toString());
			ReportSettings settings = instance.getReportSettings();
			if (settings.reportingEnabled && settings.reportUrl != null && reporting.get() == null) {
				reporting.set(Boolean.TRUE);
				try {
					ErrorReporter.reportError(settings.reportUrl, t, sb.toString(), null, instance.getVersionName(), false);
				} finally {
					reporting.remove();
				}
			}
		} else {
			Logger.error(TAG, sb.toString(), t);
		}
	}

	/**
	 * The error-report settings: the session's when set, else the app's setting: the system
	 * property poker.report.url (a test or a launch sets it), else the resource error_report_url;
	 * an empty address turns reporting off.
	 */
	public ReportSettings getReportSettings() {
		ReportSettings settings = getGameSession().getReportSettings();
		if (settings == null) {
			String url = System.getProperty("poker.report.url", getString(R.string.error_report_url)).trim();
			settings = new ReportSettings(url.length() > 0, url);
		}
		return settings;
	}

	/** The app's version name, "0" when the manifest has none or the package lookup fails. */
	public String getVersionName() {
		try {
			String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			return name != null ? name : "0";
		} catch (Exception e) {
			return "0";
		}
	}
}
