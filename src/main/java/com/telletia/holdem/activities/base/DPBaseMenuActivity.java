/*
 * Base activity for the poker lobby menus: it finds the five menu fragments and the libGDX game
 * fragment in the layout, swaps screens into the center area by request id, and hides the menus
 * while one of those screens is up. It draws a static main background and, when the session config
 * lists frames, an animated background whose frame images are requested asynchronously and started
 * once every distinct frame has loaded. Back presses, popups, fullscreen flags and resizing depend
 * on whether the game fragment shows an active table, checked by isGameFragmentReady. Lifecycle
 * callbacks hide and recycle the background on stop, rebuild it on resume, and schedule or cancel
 * an application-level finish of this activity around pause and resume.
 */
package com.telletia.holdem.activities.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;
import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;
import com.telletia.holdem.fragments.channelsubbottommenu.ChannelSubBottomMenuFragmentLogic;
import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;
import com.telletia.holdem.fragments.channeltotalbottommenu.ChannelTotalBottomMenuFragmentLogic;
import com.telletia.holdem.libGDX.activities.DPGameGdxFragment;
import com.telletia.infra.activities.MainMenuGenActivity;
import com.telletia.infra.application.BaseApplication;

import alnovio.HideRunnable;
import alnovio.VisibilityRunnable;
import alnovio.LeaguesMapTask;
import alnovio.ClearLeaguesMapRunnable;
import alnovio.StateManager;
import alnovio.ClientEvent;
import alnovio.TourLauncher;
import alnovio.ShootoutFinishType;
import alnovio.FriendsScreenFragment;
import alnovio.BuddyInboxScreen;
import alnovio.SettingsMenuFragment;
import alnovio.LeaguesMapFragment;
import alnovio.GameTableScreen;
import alnovio.GameScreen;
import alnovio.LeagueMapController;
import alnovio.GameAudio;
import alnovio.GameTable;
import alnovio.TableSeatsController;
import alnovio.TableManager;
import alnovio.MessageCode;
import alnovio.GameSettingsData;
import alnovio.LobbyBgAnimationData;
import alnovio.GameState;
import alnovio.LoginTimer;
import alnovio.Popup;
import alnovio.GamePopup;
import alnovio.PopupTiming;
import alnovio.NullableBooleanParam;
import alnovio.AccountScreenFragment;
import alnovio.GiftsTabsFragment;
import alnovio.AppUtil;
import alnovio.BalanceManager;
import alnovio.PaymentFragmentFactory;
import alnovio.ScreenTransition;
import alnovio.GameEvent;
import alnovio.EventListener;
import alnovio.MenuFragment;
import alnovio.StateMachineMessageType;
import alnovio.DeviceUtils;
import alnovio.FacebookSession;
import alnovio.HostManager;
import alnovio.Analytics;
import alnovio.EventRegistry;
import alnovio.ImageRequest;
import alnovio.CacheMode;
import alnovio.ResourceEvent;
import alnovio.BitmapParser;
import alnovio.MessageBus;
import alnovio.ListenerParam;
import alnovio.BaseMessage;
import alnovio.ErrorType;
import alnovio.SessionState;
import alnovio.MenuRequest;
import alnovio.GameScreenState;
import alnovio.GameUpdate;
import alnovio.AccountSwitchMessage;
import alnovio.ServerSavedDataMessage;
import alnovio.ActionParam;
import alnovio.PopupModel;
import alnovio.BitmapRecycler;
import alnovio.AndroidVersion;
import alnovio.Logger;
import alnovio.AudioType;
import alnovio.AudioManager;
import alnovio.AudioClip;
import alnovio.AbstractBaseFragment;
import alnovio.StateManagerHolder;
import alnovio.ClearMenuCachesTask;
import alnovio.MenuCallback;
import alnovio.ShowMessageTask;
import alnovio.UiVisibilityListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class DPBaseMenuActivity extends MainMenuGenActivity implements EventListener, StateManagerHolder {
	/**
	 * Menu fragments found by id in initFragments; every getter below casts one of these to its
	 * concrete logic class, so the layout must supply fragments of those types.
	 */
	private MenuFragment bottomFragment;
	/** holds a reference to the session's configuration */
	protected GameSettingsData config;
	/** holds a reference to the telletia poker application's session */
	protected BalanceManager session;

	private MenuFragment topFragment;
	private MenuFragment saleTopFragment;
	private MenuFragment subBottomFragment;
	private MenuFragment totalBottomFragment;
	private Fragment gameFragment;
	/**
	 * Bitmap of the static background while it is on screen; null means showMainBackground must
	 * load it again, which happens after recycleMainBackground runs in onStop.
	 */
	private Bitmap mainBackgroundBitmap;
	/**
	 * Set only by switchFragment: true for fragment id 0, false for any other id.
	 */
	private boolean leaguesMapOpen;
	/**
	 * Distinct frame image names, which are also the request tags and the keys of frameDrawables;
	 * the count of keys is the number of successful loads needed before the animation starts.
	 */
	private String[] frameKeys;
	private HashMap<String, BitmapDrawable> frameDrawables;

	// Main background animation. Holds a reference to the animation object and to its view
	private AnimationDrawable bgAnimation;
	private ImageView bgAnimationView;
	/** Handler on which the hide runnable is posted */
	private Handler handler = new Handler();
	/**
	 * Successful frame loads since the last start; reset to 0 once it reaches frameKeys.length so
	 * another full batch is needed to start again.
	 */
	private int loadedFrameCount = 0;

	/**
	 * Posted on handler by code outside this class; onPause and disableImmersiveMode remove it so
	 * a pending hide does not run after either call.
	 */
	private Runnable hideRunnable = new HideRunnable(this);

	/**
	 * Static accessors give other classes access to this activity's private frame state, handler
	 * and hide runnable; the setter replaces the map and returns it.
	 */
	public static HashMap<String, BitmapDrawable> setFrameDrawables(DPBaseMenuActivity activity, HashMap<String, BitmapDrawable> frameDrawables) {
		activity.frameDrawables = frameDrawables;
		return frameDrawables;
	}

	public static String[] getFrameKeys(DPBaseMenuActivity activity) {
		return activity.frameKeys;
	}

	public static HashMap<String, BitmapDrawable> getFrameDrawables(DPBaseMenuActivity activity) {
		return activity.frameDrawables;
	}

	/**
	 * Reaches the parent class's daily bonus popup directly, skipping the guest, busy and login
	 * timer checks in this class's showDailyBonusPopup.
	 */
	public static void callSuperShowDailyBonusPopup(DPBaseMenuActivity activity) {
		activity.superShowDailyBonusPopup();
	}

	public static Runnable getHideRunnable(DPBaseMenuActivity activity) {
		return activity.hideRunnable;
	}

	public static Handler getHandler(DPBaseMenuActivity activity) {
		return activity.handler;
	}

	@Override
	public void initActivity2() {
		// The parent setup runs first, so the fragments found in initFragments must already be in
		// the layout at this point.
		super.initActivity2();
		initFragments();
		session = TelletiaPokerApplication.getApp().getSession();
		// A missing session leaves config null; code that reads the session's config directly,
		// such as preloadFrameImages, does not go through this field.
		config = session != null ? session.getConfig() : null;

		// The intent extra defaults to false; onBackPressed reads this shared flag and clears it
		// after using it once.
		DPBaseActivity.backPressedToMainMenu = getIntent().getBooleanExtra("BackPressedToMainMenuKey", false);
	}

	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		topFragment = findTopFragment(fm);
		bottomFragment = findBottomFragment(fm);
		saleTopFragment = findSaleTopFragment(fm);
		subBottomFragment = findSubBottomFragment(fm);
		totalBottomFragment = findTotalBottomFragment(fm);
		gameFragment = findGameFragment(fm);

		// don't allow the gdx fragment to show!
		gameFragment.getView().setVisibility(View.INVISIBLE);
	}

	private MenuFragment findTopFragment(FragmentManager fm) {
		return (MenuFragment) fm.findFragmentById(R.id.TopFragment);
	}

	private MenuFragment findBottomFragment(FragmentManager fm) {
		return (MenuFragment) fm.findFragmentById(R.id.BottomFragment);
	}

	private MenuFragment findTotalBottomFragment(FragmentManager fm) {
		return (MenuFragment) fm.findFragmentById(R.id.TotalBottomFragment);
	}

	private MenuFragment findSubBottomFragment(FragmentManager fm) {
		return (MenuFragment)fm.findFragmentById(R.id.SubBottomFragment);
	}

	private MenuFragment findSaleTopFragment(FragmentManager fm) {
		return (MenuFragment) fm.findFragmentById(R.id.SaleTopFragment);
	}

	private Fragment findGameFragment(FragmentManager fm) {
		return fm.findFragmentById(R.id.GameFragment);
	}

	public void notifyGameEvent() {
		((StateManager) screenController).notifyGameEvent();
	}

	public void dispatchGameEvent(ClientEvent clientEvent) {
		((StateManager) screenController).dispatch(clientEvent);
	}

	public void dispatchGameEvent(GameUpdate gameUpdate) {
		((StateManager) screenController).dispatch(gameUpdate);
	}

	@Override
	public void onBackPressed() {
		boolean processed = handleBackPress();

		// Order matters: in-game handling first, then pending exit popups; only if neither takes
		// the press does it either open request 15 (once, since the flag is cleared) or fall back
		// to the default back behaviour.
		if (!processed && !getStateManager().showPendingPopups(PopupTiming.EXIT)) {
			if (DPBaseActivity.backPressedToMainMenu) {
				navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
				DPBaseActivity.backPressedToMainMenu = false;
			} else {
				super.onBackPressed();
			}
		}
	}

	private boolean handleBackPress() {
		boolean processed = false;
		// Whether the press is consumed is the result; when the league map is reset, false is
		// still returned so onBackPressed goes on.
		TableManager screen = GameAudio.INSTANCE.getTournamentManager();

		// An expanded table info panel is collapsed first, and that consumes the press.
		if (screen != null
				&& screen instanceof TableSeatsController
				&& ((TableSeatsController) screen).isInfoPanelExpanded())
		{
			((TableSeatsController) screen).setInfoPanelExpanded(false);
			processed = true;
		} else {
			LeagueMapController audio = GameAudio.INSTANCE.getLeagueMapController();

			// With the game table ready and the league map not active, back goes back inside the
			// game and the press is consumed. An active league map is closed instead, whether or not
			// the game is ready, and the press goes on to leave the map's screen.
			if (isGameFragmentReady() && audio != null
					&& !GameAudio.INSTANCE.getLeagueMapController().isActive()) {
				getGameGdxFragment().getGame().goBack();
				processed = true;
			} else if (audio != null && GameAudio.INSTANCE.getLeagueMapController().isActive()) {
				GameAudio.INSTANCE.getLeagueMapController().resetLeagueMap();
			}
		}

		return processed;
	}

	@Override
	public void onResume() {
		// view is hidden upon onStop
		View content = getWindow().getDecorView().findViewById(android.R.id.content);
		// Undoes the INVISIBLE set in onStop before the parent resumes, so the content is shown
		// again.
		content.setVisibility(View.VISIBLE);

		setVisible(true);
		super.onResume();
		// Reloads the static background only when onStop recycled it, since showMainBackground
		// does nothing while the bitmap is still held.
		showMainBackground();

		// Cancels the finish scheduled in onPause, so returning to the activity keeps it alive.
		TelletiaPokerApplication.getApp().cancelFinish(ShootoutFinishType.FINISH, this);
	}

	@Override
	public void onPause() {
		super.onPause();

		handler.removeCallbacks(hideRunnable);

		if (!isFinishing()) {
			// Leaving without finishing schedules an application-level finish; onResume and
			// onDestroy cancel it.
			TelletiaPokerApplication.getApp().scheduleFinish(ShootoutFinishType.FINISH, this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		View content = getWindow().getDecorView().findViewById(android.R.id.content);

		content.setVisibility(View.INVISIBLE);

		// Frees the background bitmap while stopped; recycleMainBackground also calls
		// setVisible(false) when a bitmap was held.
		recycleMainBackground();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TelletiaPokerApplication.getApp().cancelFinish(ShootoutFinishType.FINISH, this);
	}

	@Override
	public void initLayout() {
		super.initLayout();

		showMainBackground();
		// Frame requests go out here; the animation itself starts later from onFrameImageLoaded.
		preloadFrameImages();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A null configuration is not passed to the parent, so nothing happens for it.
		if (newConfig != null)
			super.onConfigurationChanged(newConfig);
	}

	/**
	 * Requests the animation frames for the background. The animation starts once all of them have loaded.
	 */
	private void preloadFrameImages() {
		// Reads the application session's config directly, so a null session here fails rather
		// than being skipped as in initActivity2.
		GameSettingsData config = TelletiaPokerApplication.getApp().getSession().getConfig();
		if (config.lobbyBgAnimation.animationImages != null) {
			LobbyBgAnimationData animData = config.lobbyBgAnimation;
			// remove duplicate frames, we don't want to load twice
			frameKeys = new HashSet<String>(Arrays.asList(animData.animationImages)).toArray(new String[0]);
			// HashSet drops duplicates and does not keep order. That is fine because keys are only
			// lookup names; playback order comes from animData.animationImages.
			frameDrawables = new HashMap<String, BitmapDrawable>();
			// Each distinct name is sent once, using the name both as tag and as request name; for
			// animationImages a, b, a this sends two requests, for a and b.
			for (int i = 0; i < frameKeys.length; i++) {
				requestFrameImage(frameKeys[i], frameKeys[i]);
			}
		}
	}

	/**
	 * Add the in-order frames to the animation drawable list, and pause before running again by setting the
	 * duration of the last frame.
	 * 
	 * @param animData
	 */
	private void addAnimationFrames(LobbyBgAnimationData animData) {
		// Frames are taken from animationImages in order for totalFrames entries, each shown for
		// framesGap milliseconds; a framesGap of zero or less is replaced by 1000 / 30, which is
		// 33 with integer division, and written back into animData.
		for (int i = 0; i < animData.totalFrames; i++) {
			if (animData.framesGap <= 0) {
				animData.framesGap = 1000 / 30;
			}
			bgAnimation.addFrame(frameDrawables.get(animData.animationImages[i]), (int) animData.framesGap);
		}
		// the last frame in the animation has its own duration
		bgAnimation.addFrame(frameDrawables.get(animData.animationImages[animData.animationImages.length - 1]), (int) animData.animationGap);
	}

	/**
	 * Sets up the platform's background animation view layer, and triggers it to start animating.
	 */
	private void startBackgroundAnimation() {
		// Runs once all frame bitmaps are in frameDrawables, which addAnimationFrames looks up by
		// image name.
		GameSettingsData config = TelletiaPokerApplication.getApp().getSession().getConfig();
		if (config.lobbyBgAnimation.animationImages != null) {
			LobbyBgAnimationData animData = config.lobbyBgAnimation;

			if (bgAnimationView == null) {
				bgAnimationView = (ImageView) findViewById(R.id.MainBgAnim);
			}

			if (bgAnimation == null) {
				bgAnimation = new AnimationDrawable();
			}

			// Build the animation. If loops equals -1 then loop forever, otherwise add the frames once per loop
			if (animData.animationRepeat == -1) {
				// With animationRepeat of -1 one pass is added and the drawable loops; with 3,
				// three passes are added back to back and it plays once; with 0 no frames are
				// added.
				addAnimationFrames(animData);
				bgAnimation.setOneShot(false);
			} else {
				for (int i = 0; i < animData.animationRepeat; i++) {
					addAnimationFrames(animData);
				}
				bgAnimation.setOneShot(true);
			}

			// Restores the image decoder's default bitmap config before the drawable is attached.
			BaseApplication.getInstance().getImageDecoder().resetBitmapConfig();

			// setBackground exists only from Jelly Bean on, so older versions use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				bgAnimationView.setBackgroundDrawable(bgAnimation);
			} else {
				bgAnimationView.setBackground(bgAnimation);
			}

			if (animData.isOnTop) {
				// Moves the animation view above its siblings when the config puts the animation
				// on top of the menus.
				bgAnimationView.bringToFront();
			}

			bgAnimation.start();
		}
	}

	/**
	 * Called from onLowMemory, pauseScreenController and before requests 18 and 24; it can run
	 * when nothing was started, since each part checks for null.
	 */
	public void releaseBackgroundAnimation() {
		if(bgAnimationView != null) {
			bgAnimationView.setVisibility(View.INVISIBLE);
			// The cache clearing task is posted before the view reference is dropped below, so it
			// runs later on the view's message queue.
			bgAnimationView.post(new ClearMenuCachesTask(this));
		}
		if (bgAnimation != null) {
			bgAnimation.stop();

			// Each frame bitmap is recycled and its callback cleared so the frames no longer refer
			// back to the drawable; the bitmaps then cannot be drawn again.
			for (int i = 0; i < bgAnimation.getNumberOfFrames(); i++) {
				Drawable frame = bgAnimation.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				frame.setCallback(null);
			}

			bgAnimation.setCallback(null);
			bgAnimation = null;
		}
		if (bgAnimationView != null) {
			// Drops the view's drawing cache and animation, then the reference, so
			// startBackgroundAnimation looks the view up again next time.
			bgAnimationView.destroyDrawingCache();
			bgAnimationView.setAnimation(null);
			bgAnimationView = null;
		}

		bgAnimation = null;
	}

	/**
	 * Request one frame of our background animation.
	 * 
	 * @param tag
	 * @param frameName
	 */
	private void requestFrameImage(String tag, String frameName) {
		// This activity is passed as the listener; the result comes back through onEvent as a type
		// 7 event, which is handed to onFrameImageLoaded.
		ImageRequest request = new ImageRequest(tag, this,
				CacheMode.SAVE_TO_DB, BitmapParser.class);
		request.setName(frameName);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Store the loaded image and if all have succeeded, set up the animation and run
	 * 
	 * @param msg
	 */
	private void onFrameImageLoaded(ResourceEvent msg) {
		ImageRequest request = (ImageRequest) msg.request;
		// Only SUCCEEDED counts toward the total; any other status is ignored, so the animation
		// starts only after frameKeys.length successful loads.
		switch (msg.getStatus()) {
			case SUCCEEDED:
				loadedFrameCount++;

				// The result is stored under the key that equals the request name; since the keys
				// are distinct, at most one entry is written per load.
				for (int i = 0; i < frameKeys.length; i++) {
					if (request.getName().equals(frameKeys[i])) {
						frameDrawables.put(request.getName(), new BitmapDrawable(getApplicationContext().getResources(), (Bitmap) request.result.value));
					}
				}

				// start the animation once all images have loaded successfully
				if (loadedFrameCount >= frameKeys.length) {
					loadedFrameCount = 0;
					startBackgroundAnimation();
				}
				break;
			default:
				break;
		}
	}

	private void showMainBackground() {
		// The view is left as it was when a bitmap is already held or when no drawable can be
		// created.
		ImageView backgroundView = (ImageView) findViewById(R.id.MainBg);

		if (mainBackgroundBitmap == null) {
			Drawable bgDrawable = loadBackgroundDrawable();
			if (bgDrawable != null) {
				if (bgDrawable instanceof BitmapDrawable) {
					// Only a bitmap drawable gives a bitmap to keep; other drawables are shown but
					// leave the field null, so the next call loads again.
					mainBackgroundBitmap = ((BitmapDrawable) bgDrawable).getBitmap();
				}
				backgroundView.setImageDrawable(bgDrawable);
			}
		}
	}

	private void recycleMainBackground() {
		if (mainBackgroundBitmap != null) {
			setVisible(false);
			// Recycling goes through BitmapRecycler, and the field is cleared so
			// showMainBackground knows to reload.
			BitmapRecycler.recycleBitmap(mainBackgroundBitmap);
			mainBackgroundBitmap = null;
		}
	}

	/**
	 * Subclasses supply the background used when no configured image is set or loaded.
	 */
	protected abstract Drawable createDefaultBackground();

	protected Drawable loadBackgroundDrawable() {
		GameSettingsData config = TelletiaPokerApplication.getApp().getSession().getConfig();
		// first try loading the configured background
		if (config.lobbyDynamicBgUrl != null) {
			// No listener is given; the request is run by EventRegistry.load below and its result
			// is read from the registry by the same url.
			ImageRequest request = new ImageRequest(config.lobbyDynamicBgUrl, null,
					CacheMode.SAVE_TO_DB, BitmapParser.class);
			EventRegistry results = new EventRegistry();
			// load synchronously so the result is available right away
			results.load(null, -1, request);

			// The decoder config is set to RGB_565 around reading the result and reset right
			// after, so other decoding uses the default again.
			BaseApplication.getInstance().getImageDecoder().setBitmapConfig(Bitmap.Config.RGB_565);
			Bitmap bitmap = (Bitmap) results.getRequest(config.lobbyDynamicBgUrl).result.value;
			BaseApplication.getInstance().getImageDecoder().resetBitmapConfig();

			// only create the drawable if it exists
			if (bitmap != null) {
				// Uses the BitmapDrawable constructor without resources, so the bitmap is not
				// scaled for screen density.
				return new BitmapDrawable(bitmap);
			}
		}

		// otherwise use the default background
		return createDefaultBackground();
	}

	private File loadEnterLobbySoundFile() {
		// Stays null when no sound url is configured; otherwise it is whatever file the
		// synchronous load produced, which may also be null.
		File sound = null;

		GameSettingsData config = TelletiaPokerApplication.getApp().getSession().getConfig();

		if (config.lobbyEnteringSoundUrl != null) {
			ImageRequest request = new ImageRequest(config.lobbyEnteringSoundUrl, null,
					CacheMode.SAVE_TO_DB, File.class);
			EventRegistry results = new EventRegistry();
			// load synchronously so the result is available right away
			results.load(null, -1, request);
			sound = (File) results.getRequest(config.lobbyEnteringSoundUrl).result.value;
		}

		return sound;
	}

	public void playEnteringLobbySound() {
		Object dynamicEnteringLobbySound = TelletiaPokerApplication.getData("DynamicEnteringLobbySound");

		// The application-wide flag makes the sound play at most once; it is set only after a file
		// was found and played, so when no file loads each call tries again.
		if ((dynamicEnteringLobbySound == null) || (!((Boolean) dynamicEnteringLobbySound).booleanValue())) {
			File sound = loadEnterLobbySoundFile();

			if (sound != null) {
				AudioClip clip = new AudioClip(sound, AudioType.SOUND_EFFECT);
				AudioManager.instance.load(clip);
				AudioManager.instance.play(clip);
				// Set the dynamicEnteringLobbySound application wide variable to true, so the sound is not played again.
				TelletiaPokerApplication.putData("DynamicEnteringLobbySound", Boolean.valueOf(true));
			}
		}
	}

	@Override
	public StateManager getStateManager() {
		// Assumes the parent's screenController is a StateManager; the dispatch and notify methods
		// above cast it the same way.
		return (StateManager) screenController;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Turns off keep-alive before another activity is started; setMainVisibility reads
		// keepAliveOnPause to decide whether to request account info.
		setKeepAliveOnPause(false);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onScreenChanged(int requestId) {
		super.onScreenChanged(requestId);
		TelletiaPokerApplication application = TelletiaPokerApplication.getInstance();
		((TourLauncher) application.getTourLauncher()).onScreenChanged(requestId);
	}

	@Override
	protected void onServerSavedDataReceived(ServerSavedDataMessage msg) {
		Logger.debug(this, new Object[]{"DP onServerSavedData"});
		// The host manager comes from the managers map by its resource id and is used only to
		// check the saved hosts.
		HostManager hostManager = (HostManager) getManagers().get(R.id.mng_host);

		// Because && binds tighter than ||, this reads as (hosts listed and not all supported) or
		// loginData is null. Both branches start screen 15, but only a non-empty loginData also
		// logs in, then rejoins the saved table. An empty loginData with supported hosts does
		// nothing.
		if (msg.data.hosts != null
				&& msg.data.hosts.length > 0
				&& !hostManager.matchesHosts(msg.data.hosts) || msg.data.loginData == null)
		{
			navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
		} else if (! TextUtils.isEmpty(msg.data.loginData)) {
			navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());

			ActionParam params = NullableBooleanParam.create(msg.data.loginData, true, false);
			getStateManager().login(params, NullableBooleanParam.create(msg.data.tableId, true, false));
		}
	}

	@Override
	public void onLowMemory() {
		// The animation's frame bitmaps are the memory this activity gives back first, before the
		// parent's low memory handling.
		releaseBackgroundAnimation();
		super.onLowMemory();
	}

	//////////////////////////
	// Keyboard interactions
	//////////////////////////
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// Long presses go to AppUtil with the key code, then to the default handling whose result
		// is returned.
		AppUtil.handleActivityEvent(keyCode, this);
		return super.onKeyLongPress(keyCode, event);
	}

	//////////////////////////
	// Message handling
	//////////////////////////
	@Override
	public void onEvent(GameEvent msg) {
		// Type 7 events carry a ResourceEvent and are cast as one; a type 1008 event finishes this
		// activity; other types are ignored.
		switch (msg.getType()) {
			case 7:
				ResourceEvent resultMsg = (ResourceEvent) msg;
				onFrameImageLoaded(resultMsg);
				break;
			case 1008:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean isControllerReady() {
		// Always false here, whatever the controller's state.
		return false;
	}

	@Override
	public void pauseScreenController() {
		// Hides the activity unless it is already disposed; the background animation is released
		// in both cases.
		if (!disposed) {
			setVisible(false);
		}

		releaseBackgroundAnimation();
		super.pauseScreenController();
	}

	public View getTopMenuView() {
		// shouldAddToBackStack returns the top menu fragment cast to ChannelTopMenuFragmentLogic;
		// the avatar view and bitmap come from it.
		ChannelTopMenuFragmentLogic logic = shouldAddToBackStack();
		View result = logic.getAvatarImageView();

		return result;
	}

	public Bitmap getTopMenuBitmap() {
		ChannelTopMenuFragmentLogic logic = shouldAddToBackStack();
		return logic.getAvatarBitmap();
	}

	@Override
	public void showDailyBonusPopup() {
		BalanceManager manager = TelletiaPokerApplication.getApp().getSession();
		// Guests who are not registered, or a busy state manager, block the popup; in that case
		// the screen state's showDailyBonus flag is cleared so it is not asked for again.
		boolean guestMode = (manager.isGuest() && !manager.isRegistered()) || getStateManager().isBusy();
		boolean forbidShow = guestMode;

		if (forbidShow) {
			GameScreenState state = BaseApplication.getInstance().getGameStateManager().getScreenState();
			if (state != null) {
				state.showDailyBonus = false;
			}
		} 
		else if (LoginTimer.getInstance().isTimerRunning()) {
			// While the login timer runs, the popup is not shown now; a MenuCallback is added as a
			// timer listener instead.
			showExitPrompt();
		} 
		// show the daily bonus popup
		else {
			super.showDailyBonusPopup();
		}
	}

	private void showExitPrompt() {
		LoginTimer.getInstance().addListener(new MenuCallback(this));
	}

	@Override
	public void onPopupAction(PopupModel popup, int result) {
		if (popup != null) {
			// Popup type 555 triggers an account info refresh before the parent handles the popup
			// action.
			if (popup.type == 555) {
				refreshUserInfo();
			}
		}

		super.onPopupAction(popup, result);
	}

	public ChannelTopMenuFragmentLogic shouldAddToBackStack() {
		return (ChannelTopMenuFragmentLogic) topFragment;
	}

	public ChannelBottomMenuFragmentLogic getBottomMenuFragment() {
		return (ChannelBottomMenuFragmentLogic) bottomFragment;
	}

	/**
	 * isOnRootScreen returns the sale top menu fragment; getBackStackScreenId returns the total
	 * bottom menu fragment.
	 */
	public ChannelSaleTopMenuFragmentLogic isOnRootScreen() {
		return (ChannelSaleTopMenuFragmentLogic) saleTopFragment;
	}
	public ChannelSubBottomMenuFragmentLogic getSubBottomMenuFragment() {
		return (ChannelSubBottomMenuFragmentLogic) subBottomFragment;
	}
	public DPGameGdxFragment getGameGdxFragment() {
		return (DPGameGdxFragment) gameFragment;	
	}
	public ChannelTotalBottomMenuFragmentLogic getBackStackScreenId() {
		return (ChannelTotalBottomMenuFragmentLogic) totalBottomFragment;
	}

	public AbstractBaseFragment clearFragmentStack() {
		// returns the fragment shown in the center layout, if it is a base fragment
		AbstractBaseFragment container = null;
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.CenterLayout);
		if (fragment instanceof AbstractBaseFragment) {
			container = (AbstractBaseFragment) fragment;
		}

		return container;
	}

	@Override
	public void navigateTo(ScreenTransition slideTransition) {
		// The transition is prepared even when startScreenSafely then declines to start it because
		// the activity is finishing.
		slideTransition.prepare();

		startScreenSafely(slideTransition);
	}
	private void startScreenSafely(ScreenTransition slideTransition) {
		if (isFinishing()) {
			Logger.error("Screen will not start savedInstance has been called");
		} else {
			super.navigateTo(slideTransition);
			// The state manager is refreshed only after the parent has started the new screen.
			getStateManager().refreshState();
		}
	}

	@Override
	public boolean prepareFragmentTransaction(FragmentTransaction fragmentTransaction, int requestId, Bundle arguments,
			MenuRequest fragmentRequest) {
		boolean handled = true;
		ChannelSaleTopMenuFragmentLogic saleTopMenu = isOnRootScreen();
		// The floating bar slides out for every request id, including ids handled by the parent.
		saleTopMenu.slideFloatingBarOut(true);
		Fragment fragment = null;

		switch (requestId) {
			case 10:
				fragment = new AccountScreenFragment();
				break;
			case 11:
				fragment = new BuddyInboxScreen();
				break;
			case 12:
				fragment = new AccountScreenFragment();
				break;
			case 13:
				fragment = new GiftsTabsFragment();
				break;
			case 14:
				fragment = new SettingsMenuFragment();
				break;
			case 17:
				fragment = new AccountScreenFragment();
				break;
			case 18:
				// Requests 18 and 24 release the background animation and its bitmaps before their
				// screen is created.
				releaseBackgroundAnimation();
				fragment = new SettingsMenuFragment();
				break;
			case 19:
			case 20:
			case 21:
				fragment = new AccountScreenFragment();
				break;
			case 23:
				fragment = new FriendsScreenFragment();
				break;
			case 24:
				releaseBackgroundAnimation();
				fragment = new LeaguesMapFragment();
				break;
			default:
				break;
		}

		// A fragment made here gets the given arguments and replaces the center layout, and true
		// is returned; unknown ids return whatever the parent decides.
		if (fragment != null) {
			fragment.setArguments(arguments);
			fragmentTransaction.replace(R.id.CenterLayout, fragment);
		} else {
			handled = super.prepareFragmentTransaction(fragmentTransaction, requestId, arguments, fragmentRequest);
		}

		return handled;
	}

	@Override
	public void onTransactionCommitted(FragmentTransaction fragmentTransaction, int requestId) {
		// These are the same ids that prepareFragmentTransaction places in the center layout, so
		// every screen shown there hides the menus.
		switch (requestId) {
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
				// hide all menus
				hideAllMenus(fragmentTransaction);
				break;
			default:
				break;
		}

		super.onTransactionCommitted(fragmentTransaction, requestId);
	}

	protected void showAllMenus(FragmentTransaction fragmentTransaction) {
		showFragment(fragmentTransaction, shouldAddToBackStack());
		showFragment(fragmentTransaction, getBottomMenuFragment());
		showFragment(fragmentTransaction, isOnRootScreen());
		showFragment(fragmentTransaction, getSubBottomMenuFragment());
		showFragment(fragmentTransaction, getBackStackScreenId());
		// Showing the menus also restores the floating bar that prepareFragmentTransaction slid
		// out.
		isOnRootScreen().restoreFloatingBar();
	}

	protected void hideAllMenus(FragmentTransaction fragmentTransaction) {
		hideFragment(fragmentTransaction, shouldAddToBackStack());
		hideFragment(fragmentTransaction, getBottomMenuFragment());
		hideFragment(fragmentTransaction, isOnRootScreen());
		hideFragment(fragmentTransaction, getSubBottomMenuFragment());
		hideFragment(fragmentTransaction, getBackStackScreenId());
	}

	private void hideFragment(FragmentTransaction fragmentTransaction,Fragment fragmentToHide) {
		// Only fragments that are not hidden are added to the transaction, so hiding an already
		// hidden menu adds nothing.
		if (fragmentToHide.isHidden() == false) {
			fragmentTransaction.hide(fragmentToHide);
		}
	}

	private void showFragment(FragmentTransaction fragmentTransaction, Fragment fragmentToShow) {
		// A fragment that is hidden or not visible is shown, which also covers a menu that is not
		// hidden but has no visible view yet.
		if (fragmentToShow.isHidden() || !fragmentToShow.isVisible()) {
			fragmentTransaction.show(fragmentToShow);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelTopMenuFragmentLogic logic = shouldAddToBackStack();
		// After the parent handles the result, it is passed on to the top menu fragment.
		logic.onActivityResult(requestCode, resultCode, data);
	}

	////////////////////////////
	// User events and messages
	////////////////////////////
	@Override
	public void onMessage(StateMachineMessageType msgType, BaseMessage msg, ListenerParam param) {
		switch (msgType) {
			case SM_USER_ACCOUNT_SWITCHED:
				AccountSwitchMessage switchMsg = (AccountSwitchMessage) msg;
				// A finished account switch refreshes the top menu, the state manager and the
				// account info; a switch that has only started is just forwarded to the state
				// manager; the parent sees every message afterwards.
				onServerUpdate(switchMsg.session, switchMsg.state);
				break;
			case SM_STARTED_SWITCH_ACCOUNT:
				switchMsg = (AccountSwitchMessage) msg;
				forwardServerUpdate(switchMsg.session, switchMsg.state);
				break;
			default:
				break;
		}

		super.onMessage(msgType, msg, param);
	}

	public void onServerUpdate(FacebookSession data, SessionState state) {
		ChannelTopMenuFragmentLogic logic = shouldAddToBackStack();
		logic.refresh();
		// Without a screen controller the state manager is skipped, but the top menu and account
		// info are still refreshed.
		if (screenController != null) {
			getStateManager().onServerUpdate(data, state);
		}

		refreshUserInfo();
	}

	public void forwardServerUpdate(FacebookSession data, SessionState state) {
		if (screenController != null) {
			getStateManager().forwardServerUpdate(data, state);
		}
	}

	@Override
	public void showPopUp(PopupModel popupModel) {
		// while the game is shown, popups are sent to the game
		if (isGameFragmentReady()) {
			try {
				// Only a Popup can become a game popup; any exception, such as a failed cast,
				// falls back to the menu's own popup.
				Popup popup = (Popup) popupModel;
				GamePopup gamePopup = new GamePopup(popup.title, popup.text);
				MessageBus.send(MessageCode.GAME_POPUP, gamePopup);
			} catch (Exception e) {
				super.showPopUp(popupModel);
			}
		} else {
			super.showPopUp(popupModel);
		}
	}

	@Override
	public boolean shouldUseImmersiveMode() {
		// Immersive mode follows the game: on only while the game fragment shows an active table.
		return isGameFragmentReady();
	}

	/**
	 * Posts a message to be shown to the user.
	 */
	public void postToast(String message) {
		// The message task runs on the UI thread, so this can be called from any thread.
		runOnUiThread(new ShowMessageTask(this, message));
	}

	/**
	 * Listens for system UI visibility changes on KitKat and above, then applies the fullscreen flags.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void dumpFragmentStack() {
		if (AndroidVersion.getSdkInt() >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		}

		// The fullscreen flags are applied on every version; only the listener needs KitKat.
		applyFullscreenFlags();
	}

	/**
	 * Stops the pending hide runnable and, on KitKat and above, shows the system UI again.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void disableImmersiveMode() {
		// Remove any runnables
		handler.removeCallbacks(hideRunnable);

		if (AndroidVersion.getSdkInt() >= android.os.Build.VERSION_CODES.KITKAT) {
			// Clearing the flags changes the viewport, so the game screen is resized to match.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			// resize the game screen since the flags have caused a different viewport
			resizeGameScreen();
		}
	}

	@Override
	public void applyFullscreenFlags() {
		super.applyFullscreenFlags();
		// resize the game screen since the flags have caused a different viewport
		try {
			// Any exception from the resize is logged and dropped, so applying the flags still
			// finishes.
			resizeGameScreen();
		} catch (Exception e) {
			Logger.error(String.valueOf(e));
		}
	}

	private void resizeGameScreen() {
		View container = findViewById(android.R.id.content);
		container.invalidate();

		// The current libGDX screen, if any, is resized to the size Gdx.graphics reports after the
		// content view is invalidated.
		Screen screen = getGameGdxFragment().getGame().getScreen();
		if (screen != null) {
			int height = Gdx.graphics.getHeight();
			int width = Gdx.graphics.getWidth();
			screen.resize(width, height);
		}
	}

	@Override
	public void onDataReceived2(BaseMessage message) {
		// Table data also makes the game view visible, going through onGameShown in
		// setMainVisibility.
		if (message.getKind() == ErrorType.TABLE_DATA) {
			// A seat was found: the table opens in this activity's game view (screen 4, GAME).
			setGameMode(4);
			setMainVisibility(View.VISIBLE);
		} else if (message.getKind() == MessageCode.GAME_POPUP && GameAudio.INSTANCE.getGameManager() == null) {
			// no table takes a game popup: the game's popup queue shows it over the menu
			GameAudio.INSTANCE.getPopupManager().show((PopupModel) message);
		}
		super.onDataReceived2(message);
	}

	public void setGameMode(int mode) {
		getGameGdxFragment().getGame().setMode(mode);
	}
	public void setMainVisibility(int visibility) {
		// Nothing happens when the game view already has the requested visibility, so repeated
		// calls do not redo the work.
		if (getGameGdxFragment().getView().getVisibility() != visibility) {
			if (visibility == View.INVISIBLE) {
				// Hiding the game drops the stored protocol request value and, unless keep-alive
				// is on or there is no network, asks the server for account info.
				TelletiaPokerApplication.removeAppValue("ProtocolRequestMsgKey");

				if (!keepAliveOnPause && DeviceUtils.isNetworkAvailable()) {
					Logger.debug(this, new Object[]{"-------->>>> requesting AccountInfo..."});
					BaseApplication.getInstance().getServerApi().requestAccountInfo();
				}
				getGameGdxFragment().setGameState((GameState) null);

				// The visibility value is passed as the fragment id: INVISIBLE is 4, not 0, so
				// switchFragment marks the leagues map closed and clears it.
				switchFragment(visibility, null);
				getGameGdxFragment().suspend();
				getStateManager().refreshState();
			} else {
				onGameShown();
			}

			// The view's visibility itself is set later by the runnable on the UI thread, after
			// the steps above.
			runOnUiThread(new VisibilityRunnable(this, visibility));
		}
	}

	/**
	 * @return whether the game fragment is visible and its table is active
	 */
	public boolean isGameFragmentReady() {

		boolean ready = false;
		boolean hasFragment = gameFragment != null;
		// Each step checks for null, so a missing fragment, game or table gives false instead of
		// an exception.
		boolean visible = hasFragment && gameFragment.isVisible();

		GameTableScreen game = null;
		if (hasFragment) {
			game = ((DPGameGdxFragment) gameFragment).getGame();
		}

		boolean hasGame = game != null;

		GameTable table = null;
		if (hasGame) {
			table = game.getTable();
		}

		boolean hasTable = table != null;

		if (visible && hasGame && hasTable) {
			// A visible game with a table still returns false unless the table reports itself
			// active.
			if (table.isActive()) {
				ready = true;
			}
		}

		return ready;
	}

	public boolean isLeaguesMapOpen() {
		return leaguesMapOpen;
	}

	public void switchFragment(int fragmentId, Bundle args) {
		// Only id 0 opens the leagues map, through GameAudio.INSTANCE.runWhenReady. Any other id marks
		// it closed and clears it on the UI thread.
		if (fragmentId == 0) {
			leaguesMapOpen = true;
			Analytics.logEvent("LeaguesMapProgress", "Entering Leagues Map");
			// The leagues map task waits until GameAudio runs it; the flag is set and the
			// analytics event logged right away.
			GameAudio.INSTANCE.runWhenReady(new LeaguesMapTask());
		} else {
			leaguesMapOpen = false;
			// Clearing runs on the UI thread, so this may be called from other threads, as
			// setMainVisibility does.
			runOnUiThread(new ClearLeaguesMapRunnable(this));
		}
	}

	private void superShowDailyBonusPopup() {
		super.showDailyBonusPopup();
	}

	/**
	 * Asks the server for the account info again (coins, cash, level), so the menus show the
	 * balance after a server update or a conversion popup.
	 */
	private void refreshUserInfo() {
		if (DeviceUtils.isLoggedIn()) {
			// Nothing is requested when DeviceUtils reports no logged-in user.
			BaseApplication.getInstance().getAccountManager().requestAccountInfo();
		}
	}

	/**
	 * The game table is about to show: the system bars are hidden while it is up, and the state
	 * manager sees the new screen.
	 */
	private void onGameShown() {
		// dumpFragmentStack installs the system UI listener and applies the fullscreen flags
		// before the state manager is refreshed.
		dumpFragmentStack();
		getStateManager().refreshState();
	}
}
