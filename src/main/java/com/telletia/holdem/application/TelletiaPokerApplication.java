/*
 * Configures the application singleton for the poker client by overriding the base application's
 * hooks. It supplies the host id list, name strings, feature flags and encoding, and creates the
 * app-specific component, intent, UI, network, protocol and screen factories. Typed getters narrow
 * the base class's player and game-manager objects to their concrete classes. Every host
 * visibility method goes through one private helper that looks up the host manager bound under
 * R.id.mng_host in registerViewBindings, and it acts only while the game state holds a session.
 */
package com.telletia.holdem.application;

import android.graphics.Bitmap;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import alnovio.AppComponentFactory;
import alnovio.AppIntentProvider;
import alnovio.AppMarker;
import alnovio.AppPlayer;
import alnovio.AppProtocolRegistry;
import alnovio.AppScreenInfo;
import alnovio.AppUiFactory;
import alnovio.BalanceManager;
import alnovio.BaseMarker;
import alnovio.CacheRegistry;
import alnovio.ComponentFactory;
import alnovio.DynamicResourceManager;
import alnovio.EncodingType;
import alnovio.GameManagerView;
import alnovio.GeneralManagerView;
import alnovio.HostManager;
import alnovio.HostManagerView;
import alnovio.IntentProvider;
import alnovio.LoginTimer;
import alnovio.PlayerState;
import alnovio.ProtocolRegistry;
import alnovio.ScreenInfo;
import alnovio.StringTable;
import alnovio.UiFactory;
import alnovio.ViewBinder;

public class TelletiaPokerApplication extends BaseApplication {

	private static final String TAG = TelletiaPokerApplication.class.getSimpleName();

	/**
	 * getHostIds returns this same array instance, not a copy, so a caller that writes into it
	 * changes the list for everyone.
	 */
	private int[] hostIds = {71, 72, 78, 75, 76, 77};
	
	/**
	 * Delegates to getGameState, which reads super.getGameManager and casts it; calling this
	 * override from there instead would recurse forever.
	 */
	@Override
	public StringTable getGameManager() {
		return getGameState();
	}

	@Override
	public PlayerState getPlayerState() {
		return getPlayer();
	}

	/**
	 * Casts the base singleton, so this throws ClassCastException if the registered application is
	 * any other BaseApplication subclass.
	 */
	public static TelletiaPokerApplication getInstance() {
		return (TelletiaPokerApplication) BaseApplication.getApp();
	}
	
	public AppPlayer getPlayer() {
		// Uses super so the call does not loop back through the overriding getPlayerState above.
		return (AppPlayer)super.getPlayerState();
	}
	
	public BalanceManager getGameState() {
		return (BalanceManager)super.getGameManager();
	}
	
	@Override
	protected int[] getHostIds() {
		return hostIds;
	}

	@Override
	public String getAppName() {
		return "TelletiaPoker";
	}

	@Override
	public String getTag() {
		return TAG;
	}
	
	@Override
	public String getWidgetName() {
		return "Holdem_Widget";
	}
	
	@Override
	public Bitmap getLauncherIcon() {
		return null;
	}
	
	@Override
	protected ComponentFactory createComponentFactory() {
		return new AppComponentFactory();
	}
	
	@Override
	protected IntentProvider createIntentProvider() {
		return new AppIntentProvider();
	}

	@Override
	protected UiFactory createUiFactory() {
		return new AppUiFactory();
	}

	@Override
	protected BaseMarker createNetworkFactory() {
		return new AppMarker();
	}

	@Override
	public ProtocolRegistry createProtocolRegistry() {
		return new AppProtocolRegistry();
	}

	@Override
	protected ScreenInfo createScreenInfo() {
		return new AppScreenInfo();
	}

	@Override
	protected void registerViewBindings() {
		ViewBinder.register(R.id.mng_host, HostManagerView.class);
		ViewBinder.register(R.id.mng_general, GeneralManagerView.class);
		ViewBinder.register(R.id.mng_game, GameManagerView.class);
	}
	
	@Override
	public boolean isLoggingEnabled() {
		return true;
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return true;
	}

	@Override
	public boolean isNetworkEnabled() {
		return true;
	}
	
	/**
	 * A Throwable records the stack when it is created, so the log carries the caller's stack
	 * trace even though nothing was thrown.
	 */
	public void logMessage(String message) {
		logException( new Throwable("*StackTrace"), message);
	}

	@Override
	public void logException(Throwable t, String message) {
		// A null throwable is replaced so the base logger always receives a stack trace, captured
		// at this point.
		if (t == null) {t = new Throwable("*StackTrace");}
		super.logException(t, message);
	}

	@Override
	public void resetState() {
		// Empties the two static caches, drops the login timer singleton and resets dynamic
		// resources, then clears the named cache through the base class.
		clearCaches();
		LoginTimer.resetInstance();
		DynamicResourceManager.reset();
		clearCache("TimedBonusStepsList");
	}

	private void clearCaches() {
		CacheRegistry.stepsCache.clear();
		CacheRegistry.listsCache.clear();
	}

	public void showCashHost() {
		setCashHostVisible(true);
	}
	
	public void setCashHostVisible(boolean visible) {
		setHostVisible(R.id.host_cash, visible);
	}

	public void showTournamentsHost() {
		setTournamentsHostVisible(true);
	}
	
	public void setTournamentsHostVisible(boolean visible) {
		setHostVisible(R.id.host_tournaments, visible);
	}

	public void showPlatinumHost() {
		setPlatinumHostVisible(true);
	}
	
	public void setPlatinumHostVisible(boolean visible) {
		setHostVisible(R.id.host_platinum, visible);
	}

	public void showRushHost() {
		setRushHostVisible(true);
	}
	
	public void setRushHostVisible(boolean visible) {
		setHostVisible(R.id.host_rush, visible);
	}

	public void showOmahaHost() {
		setOmahaHostVisible(true);
	}
	
	public void setOmahaHostVisible(boolean visible) {
		setHostVisible(R.id.host_omaha, visible);
	}

	public void showFastHost() {
		setFastHostVisible(true);
	}
	
	public void setFastHostVisible(boolean visible) {
		setHostVisible(R.id.host_fast, visible);
	}

	public void showUltimateHost() {
		setUltimateVisible(true);
	}
	
	public void setUltimateVisible(boolean visible) {
		setHostVisible(R.id.ultimate, visible);
	}
	
	/**
	 * Does nothing while the game state has no session. Otherwise the cast assumes the view bound
	 * to R.id.mng_host is a HostManager; any other binding throws ClassCastException here.
	 */
	private void setHostVisible(int hostId, boolean visible) {
		if (getGameState().getSession() != null) {
			HostManager hm = (HostManager) ViewBinder.get(R.id.mng_host);
			hm.setHostVisibility(hostId, visible);
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public EncodingType getEncodingType() {
		return EncodingType.BASE64; 
	}
}
