/*
 * Base for the app's fragment-hosting activities. It runs the Android lifecycle and routes
 * state-machine messages from one static hub, shared by all activities, to registered handlers and
 * to the screen controller. It switches screens either as support fragments inside this activity
 * or by starting another activity. Each lifecycle step is also forwarded to a BaseScreenController
 * that the UI factory builds in onCreate, so onCreate must run before any method that uses
 * screenController, messenger or listeners. Screen state is kept in firstFragmentId (a root
 * fragment kept off the back stack), pendingScreenId and stateSaved, which steers commits and pops
 * after onSaveInstanceState. A restartMode flag, set when the application is not loaded or when
 * the connection is lost, makes onCreate, onResume or a disconnect relaunch the app's launch
 * activity.
 */
package com.telletia.infra.activities.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication.Callbacks;
import com.telletia.infra.application.BaseApplication;

import alnovio.ConfigException;
import alnovio.ActivityHost;
import alnovio.ActivityMessageListener;
import alnovio.ActivityUpdateRunnable;
import alnovio.AgeGateVerifiedMessage;
import alnovio.Analytics;
import alnovio.AndroidVersion;
import alnovio.AppFactories;
import alnovio.AppRestarter;
import alnovio.BackPressDispatcher;
import alnovio.BackPressEvent;
import alnovio.BackStackListener;
import alnovio.BaseMessage;
import alnovio.BaseScreenController;
import alnovio.ButtonAction;
import alnovio.ButtonType;
import alnovio.CancelRunnableListener;
import alnovio.ConnectedMessage;
import alnovio.ConnectionErrorMessage;
import alnovio.ConnectionManager;
import alnovio.DailyBonusState;
import alnovio.DialogShowRunnable;
import alnovio.DisconnectEvent;
import alnovio.EventDispatcher;
import alnovio.EventListener;
import alnovio.EventType;
import alnovio.FinishActivityAction;
import alnovio.ForegroundTracker;
import alnovio.FragmentUtils;
import alnovio.GameEvent;
import alnovio.HideUiDelayListener;
import alnovio.IntentExtras;
import alnovio.JumpPolicy;
import alnovio.LifecycleCallbacks;
import alnovio.ListenerParam;
import alnovio.LoadingDialog;
import alnovio.LoginStatusEvent;
import alnovio.Logger;
import alnovio.MainLoginLostMessage;
import alnovio.MenuRequest;
import alnovio.MessageResponder;
import alnovio.StateMachineMessageType;
import alnovio.OpenScreenAction;
import alnovio.PeriodicCheckTask;
import alnovio.PopupButton;
import alnovio.PopupContext;
import alnovio.PopupDialog;
import alnovio.PopupManager;
import alnovio.PopupModel;
import alnovio.PopupService;
import alnovio.ProgressShowMessage;
import alnovio.ProtocolRegistry;
import alnovio.RegistrationStateMessage;
import alnovio.ResponseHandler;
import alnovio.RestartMode;
import alnovio.RetryAction;
import alnovio.ReturnToLobbyAction;
import alnovio.ReturnToLobbyRetainAction;
import alnovio.ScreenFactory;
import alnovio.ScreenFragment;
import alnovio.ScreenTransition;
import alnovio.ServerErrorMessage;
import alnovio.ServerEvent;
import alnovio.ServerMessage;
import alnovio.ServerSavedDataMessage;
import alnovio.StickyMessageAction;
import alnovio.StringKeys;
import alnovio.StringTable;
import alnovio.SystemMessageHub;
import alnovio.Tracer;
import alnovio.ViewBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * This class serves as base Activity for all Activities.
 * It handles state messages, popup management and screen navigation routines. 
 */
public abstract class BaseActivity extends FragmentActivity implements Callbacks, PopupContext, ActivityHost, LifecycleCallbacks, MessageResponder {

	/**
	 * Built in onCreate by the UI factory and handed lifecycle calls, state messages and popup
	 * requests; many methods use it without a null check, so it must not be read before onCreate.
	 */
	public BaseScreenController screenController;
	/**
	 * Dispatcher behind postEvent, postEventForResult and dispatchEvent; dispose() releases it
	 * together with the screen controller.
	 */
	private EventDispatcher messenger;
	/**
	 * When true, onPause tells the application that the activity paused and releases the
	 * controller's caches. onBackPressed clears it, onReady sets it again, and navigateTo sets it
	 * to the transition's clear-stack flag.
	 */
	protected boolean keepAliveOnPause=true;
	/**
	 * Screen id of the root fragment that was added without a back-stack entry, or 0 when there is
	 * none; it is saved and restored by hand because the fragment manager does not record it.
	 */
	private int firstFragmentId = 0;
	/**
	 * Screen id last switched to, or one an intent asked for that could not be switched to yet;
	 * while non-zero it wins in getActiveScreenId, and onResume passes it to onScreenChanged.
	 */
	private int pendingScreenId = 0;
	private int screenSourceId = 0;
	/**
	 * True from the moment navigateTo starts another activity until the next onResume; while set,
	 * tryShowPopup refuses popups.
	 */
	private boolean startingActivity = false;
	/**
	 * Set once handleIntent has switched to the requested screen, and cleared in onResume; while
	 * true, onScreenChanged skips Analytics.trackScreen, so the resume that follows the switch
	 * does not count the same screen twice.
	 */
	private boolean intentHandled = false;
	private Handler mainHandler;
	private Timer baseTimer;
	/**
	 * Registered in onStart and removed in onStop, so back-stack changes reach it only while the
	 * activity is started.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);
	/**
	 * Reached from outside through getDelayedTask and getMainHandler; onPause removes any pending
	 * post of it.
	 */
	private Runnable delayedTask = new ActivityUpdateRunnable(this);
	/**
	 * True from onSaveInstanceState until the next onCreate, onStart, onRestoreInstanceState or
	 * onResume. While true, fragment commits use commitAllowingStateLoss, a stack clear goes
	 * through reflection, and a pop to a stacked screen is refused.
	 */
	private boolean stateSaved;
	/**
	 * Starts at NO_NEED. onCreate sets RESTART_WITHOUT_NETWORK when the application is not loaded;
	 * an offline onResume or a disconnect with code 3 sets RESTART_WITH_NETWORK.
	 */
	private RestartMode restartMode = RestartMode.NO_NEED;
	/**
	 * Extras stored through setPendingArgs; navigateTo adds them to an outgoing intent only when
	 * getJumpPolicy() is PASS_ALONG_JUMP, which the base policy ALLOW_JUMP is not.
	 */
	private Bundle pendingArgs;
	protected PopupManager popupManager;
	/** indicates if the activity was disposed */
	protected boolean disposed;
	/**
	 * Created lazily by showLoadingDialog and reused afterwards; it must be a LoadingDialog, since
	 * showLoadingDialog casts it.
	 */
	protected ProgressDialog progressDialog;

	/** a list of response handlers */
	protected List<ResponseHandler> listeners;
	protected ActivityMessageListener activityHelper = new ActivityMessageListener(this);
	
	/** a handler for Activity's system-messages, shared by all activities */
	private static SystemMessageHub systemMessages2;
	/**
	 * Class name of the most recently resumed BaseActivity; it is written in every onResume and is
	 * static, so it outlives the activity.
	 */
	private static String lastActivityName;
	
	/**
	 * Static accessors that expose this activity's private fragment-stack dump, delayed task,
	 * handler and timer to code outside the class.
	 */
	public static void logFragmentStack(BaseActivity activity) {
		activity.dumpFragmentStack();
	}
	
	public static Runnable getDelayedTask(BaseActivity activity) {
		return activity.delayedTask;
	}
	
	public static Handler getMainHandler(BaseActivity activity) {
		return activity.mainHandler;
	}
	
	/**
	 * Null until onPostCreate runs on a fresh start; an activity restored from saved state never
	 * creates this timer.
	 */
	public static Timer getBaseTimer(BaseActivity activity) {
		return activity.baseTimer;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	/** Final so it can never be overridden */
	protected final void onCreate(Bundle args) {
		Logger.log(this, "onCreate()");
		super.onCreate(args);
		
		Logger.debug("Test", "onSavedState = false");
		stateSaved = false;

		// When needsRestart() is true the activity is marked for a restart without network; the
		// rest of onCreate still builds its members, then relaunches instead of initialising the
		// layout.
		if (needsRestart()) {
			restartMode = RestartMode.RESTART_WITHOUT_NETWORK;
		}

		// A Handler made without a looper binds to the current thread, which is the main thread in
		// onCreate.
		mainHandler = new Handler();
		
		if (shouldUseImmersiveMode()) {
			// On KitKat and later a system-UI visibility listener is attached;
			// applyFullscreenFlags itself does nothing below KitKat.
			if (AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
				getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new HideUiDelayListener(this));
			}
			applyFullscreenFlags();
		}
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		// Created on every onCreate, the restart path included, so dispose() finds them non-null
		// whichever branch runs below.
		messenger = new EventDispatcher(this);
		popupManager = new PopupManager();
		listeners = new ArrayList<ResponseHandler>();
		screenController = AppFactories.INSTANCE.getUiFactory().createScreenController(this);
		screenController.onCreate2(args);
		attachToApplication();
		keepAliveOnPause = true;
		
		// The hub is static and shared: only the first activity created, or the first after
		// clearSystemMessageListener, builds and starts it; later activities reuse it and attach
		// in startSystemMessageListening.
		if (systemMessages2 == null) {
			Logger.log(this, "creating the activity's system-messages listener");
			systemMessages2 = createSystemMessageListener();
			systemMessages2.start();
		}

		// Restart path: the launch activity is started and this one finishes without calling
		// initActivity2, so initLayout never runs for it.
		if (restartMode != RestartMode.NO_NEED) {
			restartApp(true);
			finish();
		} else {
			initActivity2();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void applyFullscreenFlags() {
		if (AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}
	/**
	 * Should create a system-message-handler. Can be overridden to prevent the automatic creation (to create other system-message-handlers).<br>
	 * This will only be called if the system-message-handler is null. 
	 * @return a system-messages listener, which defaults to {@link StickyMessageAction}
	 */
	protected SystemMessageHub createSystemMessageListener() {
		// The default hub is subscribed to every StateMachineMessageType value.
		return new StickyMessageAction(this, "Activity", this, StateMachineMessageType.values());
	}

	public static void clearSystemMessageListener() {
		// Drops the shared hub without stopping it; the next onCreate of any BaseActivity then
		// builds and starts a new one.
		systemMessages2 = null;
	}
	
	protected boolean needsRestart() {
		// True while BaseApplication.loaded is false; a subclass may override it to change when
		// onCreate takes the restart path.
		return !BaseApplication.loaded;
	}

	/**
	 * Registers this activity with the application, right after the screen controller is created.
	 * Main menus register themselves as the main screen.
	 */
	protected void attachToApplication() {
		BaseApplication.getInstance().registerActivity(this, isMainMenu());
	}

	/** True for the main menu activities. */
	public boolean isMainMenu() {
		return false;
	}

	/** The application's managers by view id (R.id.mng_*). */
	public ViewBinder getManagers() {
		return ViewBinder.getInstance();
	}
	
	/**
	 * Reads the "ScreenSource" extra, 0 when absent, then runs the subclass layout, the
	 * controller's pre-display step and its action-button binding in that order; onCreate calls it
	 * only when no restart is due.
	 */
	public void initActivity2() {
		Logger.log(this, "initActivity()");
		screenSourceId = getIntent().getIntExtra("ScreenSource", 0);
		Logger.log(this, ">>> mScreenSourceID=", screenSourceId);
		initLayout();
		initScreenController();
		startScreenController();
	}
	
	public abstract void initLayout();
	
	@Override
	protected void onStart() {
		//All SubActivities should override it and within it call super.onStart() - this is a very generic "flow" for all activities.
		Logger.log(this, "onStart()");
		super.onStart();
		
		Logger.debug("Test", "onSavedState = false");
		stateSaved = false;

		// Paired with the removal in onStop.
		getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

		// Analytics and foreground tracking are undone by the matching calls in onStop.
		Analytics.onActivityStart(this);
		ForegroundTracker.getInstance().register(this);
		screenController.onStart2();
	}
	
	/**
	 * adds a response handler, unless it was already added
	 * @param r a response handler
	 */
	@Override
	public void addResponseHandler(ResponseHandler r) {		
		// contains uses equals, so an equal handler is added only once; handlers later run in the
		// order they were added.
		if (!listeners.contains(r)) { listeners.add(r); }
	}
	
	/**
	 * removes a response to a server message
	 * @param r a response handler
	 */
	@Override
	public void removeResponseHandler(ResponseHandler r) {
		// Removing a handler that was never added leaves the list unchanged.
		listeners.remove(r);
	}
	
	/** stops listening to system-messages */
	@Override
	public void stopSystemMessageListening() {
		Logger.log(this, "stopListeningToSystemMessages");
		// Null check because clearSystemMessageListener may have dropped the shared hub; the hub
		// is paused before it is stopped.
		if (systemMessages2 != null) {
			systemMessages2.pause();
			systemMessages2.stop();
		}
	}
	
	/**
	 * starts the listening to system-messages.
	 */
	@Override
	public void startSystemMessageListening() {
		Logger.log(this, "startListeningToSystemMessages");
		// resetSystemMessages (a release in the base class) runs before this activity attaches as
		// listener; unlike stopSystemMessageListening this path has no null check, so the hub must
		// exist.
		resetSystemMessages();
		
		systemMessages2.addListener(this);
		systemMessages2.resume();
		PopupService.refresh();
	}
	
	/**
	 * Hook run before this activity re-attaches to the hub; subclasses can override what happens
	 * there, and the base class only releases the hub.
	 */
	protected void resetSystemMessages() {		
		releaseSystemMessages();
	}

	/**
	 * subscribes to specific system-messages types on the fly
	 * @param messages list of messages to subscribe to
	 */
	public void subscribeMessages(StateMachineMessageType... messages) {
		// No null check here: the shared hub must exist.
		systemMessages2.subscribe(messages);
	}
	
	/**
	 * unsubscribes from specific system-messages types on the fly and resumes listening
	 * @param messages list of messages to unsubscribe from
	 */
	public void unsubscribeMessages(StateMachineMessageType... messages) {
		if (systemMessages2 != null) {
			systemMessages2.unsubscribe(messages);
			systemMessages2.addListener(this);
			systemMessages2.resume();
			PopupService.refresh();
		}
	}
	/**
	 * releases the system-messages listener.
	 */
	public void releaseSystemMessages() {
		systemMessages2.release();
	}
	
	/**
	 * a response handler that admits and handles the server messages. 
	 * @param action server message action
	 * @param msg the server message
	 * @param lp the source of the message
	 * 
	 */
	@Override
	public void handleResponse(StateMachineMessageType action, BaseMessage msg, ListenerParam lp) {		
		// Registered handlers see every message before the built-in handling and the screen
		// controller. The list is iterated directly, so a handler must not add or remove handlers
		// during this call.
		for (ResponseHandler r : listeners) {
			r.handleResponse(action, msg, lp);
		}
		// Each case casts msg to the class that goes with its type, so a message posted under a
		// type must carry the matching class, or a ClassCastException follows.
		switch (action) {
			case SM_CONNECTED:
				onConnected((ConnectedMessage)msg);
				break;
			case SM_CONNECTION_ERROR:
				DisconnectEvent de = ((ConnectionErrorMessage)msg).getDisconnectEvent();
				onDisconnected(de);
				break;
			case SM_SERVER_ERROR_REQUIRES_HANDLING:
				ServerErrorMessage sm = (ServerErrorMessage)msg;
				onServerError(sm.getServerEvent());
				break;
			case SM_PROGRESS_SHOW_NEEDED:
				ProgressShowMessage pm = (ProgressShowMessage)msg;
				showLoadingDialog(pm.getText(), pm.getCallback());
				break;
			case SM_PROGRESS_HIDE_PLEASE:
				// hides the general progess
				hideLoadingDialog();
				break;
			case SM_STORAGE_STATE_CHANGED:
				onStorageStateChanged();
				break;
			case SM_RAW_SERVER_MESSAGE:
				onDataReceived2(((ServerMessage)msg).getContent());
				break;
			case SM_REGISTRATION_STATE:
				onRegistrationStateChanged((RegistrationStateMessage) msg);
				break;
			case SM_SERVER_SAVED_DATA:
				onServerSavedDataReceived((ServerSavedDataMessage)msg);
				break;
			case SM_NEW_ANALYTIC_SESSION:
				onNewAnalyticSession();
				break;
			case SM_SHOW_AGE_GATE:
				showAgeGate();
				break;
			case SM_AGE_GATE_REJECTED:
				onAgeGateRejected();
				break;
			case SM_AGE_GATE_VERIFIED:
				onAgeGateVerified((AgeGateVerifiedMessage)msg);
				break;
			case SM_MAIN_LOGIN_LOST:
				showLoginLostDialog(((MainLoginLostMessage)msg).provider);
				break;
			default:
				break;
		}
		// Runs for every type, whether handled above or not, after the activity's own reaction.
		screenController.onStateMessage(action, msg);
	}	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		Logger.log(this, "onPostCreate()");
		super.onPostCreate(savedInstanceState);

		// Android calls onRestoreInstanceState between onStart and onPostCreate, so restoredState
		// is already known here. A restored activity passes an empty transaction that cannot join
		// the back stack to the commit hook for the top screen or the first fragment, instead of
		// handling the launch intent again.
		if (restoredState) {
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.disallowAddToBackStack();
			onTransactionCommitted(trans, getBackStackScreenId());
			trans.commit();
		} else {
			handleIntent(getIntent());
			// Only a fresh start handles its intent and schedules PeriodicCheckTask to run once,
			// 1000 ms later, on the timer's own thread.
			baseTimer = new Timer("Timer base Activity");
			baseTimer.schedule(new PeriodicCheckTask(this), 1000);
		}
	}

	@Override
	public void onResume() {
		Logger.log(this, "onResume()");
		super.onResume();
		
		// Cleared because a resumed activity may commit fragments normally again.
		stateSaved = false;

		// Reports the pending screen before intentHandled is cleared, so a screen the intent
		// already switched to, and tracked, is not tracked again; after a failed intent switch the
		// pending id is tracked here.
		onScreenChanged(pendingScreenId);
		intentHandled = false;
		startingActivity = false;
		lastActivityName = getClass().getName();
		
		if (screenController != null) {
			screenController.onResume2();
		}

		// The shared hub delivers to the activity in front: listening stops in navigateTo and
		// restartApp, and the activity that comes up takes the hub over here, receiving the
		// sticky messages kept meanwhile.
		if (restartMode != RestartMode.RESTART_WITHOUT_NETWORK) {
			startSystemMessageListening();
		}
		
		// RESTART_WITH_NETWORK is set below when the device is offline at this resume, or by a
		// disconnect with code 3. Once it is set, the next onResume restarts the app, and a
		// disconnect with code 3 restarts it at once.
		switch (restartMode) {
			case RESTART_WITH_NETWORK:
				restartApp(false);
				break;
			case RESTART_WITHOUT_NETWORK:
				restartApp(true);
				break;
			default:
				if (!ConnectionManager.isOnline()) {
					restartMode = RestartMode.RESTART_WITH_NETWORK;
				}
				break;
		}
	}
	
	/**
	 * Called when the current Activity is being paused.
	 * <br>
	 * Pauses the screen controller and disposes the activity when it is finishing.
	 */
    @Override
	public void onPause() {
		Logger.log(this, "onPause()");

		super.onPause();
		
		// Drops any pending delayedTask so it does not run while the activity is paused.
		mainHandler.removeCallbacks(delayedTask);
		
		if (screenController != null) {
			screenController.onPause2();
		}

		// After a back press, or after navigateTo opened another activity without clear-stack, the
		// application is not told about the pause and the caches are kept.
		if (keepAliveOnPause) {
			BaseApplication.getInstance().onActivityPaused();
			pauseScreenController();
		}
		// Because the base isControllerReady() returns true, a finishing activity is disposed here
		// rather than in onDestroy.
		if (isFinishing() && isControllerReady()) {
			dispose();
		}
	}
	
	/**
	 * restarts the application by relaunching its launch activity
	 * @param disconnected passed on to the restarter; if false, the connection mode is reset
	 */
	@Override
	public void restartApp(boolean disconnected) {
		Logger.log(this, "restartApp");
		// Detaches from the shared hub first, so this activity gets no more messages while the app
		// relaunches.
		stopSystemMessageListening();

		AppRestarter.restart(this, disconnected);

		// With disconnected false, the connection manager is also set back to MODE_IDLE.
		if (!disconnected) {
			ConnectionManager.getInstance().setMode(ConnectionManager.MODE_IDLE);
		}
		
		// CLEAR_TOP removes any activities above an existing launch activity in the task, the
		// "Restart" extra marks the relaunch, and overridePendingTransition(0,0) skips the
		// animation.
		Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("Restart", true);
        startActivity(i);
        overridePendingTransition(0,0);
	}
	
	@Override
	public void onStop() {
		Logger.log(this, "onStop()");
		super.onStop();
		
		getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
		
		Analytics.onActivityStop(this);
		ForegroundTracker.getInstance().unregister(this);
		if (screenController != null) {
			screenController.onStop2();
		}
	}

	@Override
	public void onDestroy() {
		Logger.log(this, "onDestroy()");
		
		super.onDestroy();
		if (screenController != null) {
			screenController.onDestroy2();
		}

		// Disposes here only for a subclass whose isControllerReady() is false, which makes
		// onPause skip disposal, and only when no restart without network is under way.
		if (restartMode != RestartMode.RESTART_WITHOUT_NETWORK && !isControllerReady()) {
			dispose();
		}
	}

	@Override
	public void finish() {
		Logger.log(this, "finish()");

		super.finish();
	}

	/**
	 * releases the screen controller and the event dispatcher, once
	 */
	@Override
	public void dispose() {
		Logger.log(this, "dispose()", "wasDisposed=", disposed);

		// Guarded by disposed, so a second call from onPause or onDestroy does nothing.
		if (!disposed) {
			screenController.dispose2();
			messenger.dispose();
			disposed = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log(this,"onActivityResult()", "requestCode=", requestCode, "resultCode=", resultCode, "data=", data);
		super.onActivityResult(requestCode, resultCode, data);
		screenController.onActivityResult2(requestCode, resultCode, data);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		Logger.log(this, "onNewIntent()");
		super.onNewIntent(intent);
		// The controller sees the new intent before handleIntent switches to the screen that the
		// intent names.
		screenController.onNewIntent2(intent);
		handleIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log(this, "onWindowFocusChanged()", "hasFocus=", hasFocus);
		super.onWindowFocusChanged(hasFocus);
		
		if (shouldUseImmersiveMode()) {
			applyFullscreenFlags();
		}
		if (screenController != null) {
			screenController.onWindowFocusChanged(hasFocus);
		}
	}

	public boolean shouldUseImmersiveMode() {
		// Decided by the application, so every activity follows one setting.
		return BaseApplication.getInstance().isImmersiveModeEnabled();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.log(this, "onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		screenController.updateContentVisibility(newConfig);
	}

	/**
	 * back button pressed - dispatches a <i>BACK</i> event and, if no listener handled it, pops the fragment back stack.<br>
	 * When the back stack is empty the activity is closed. 
	 */
	@Override
	public void onBackPressed() {
		Logger.log(this, "onBackPressed()");
		// A press that BackPressDispatcher consumes stops here, before keepAliveOnPause is touched
		// or any event is sent.
		if (!BackPressDispatcher.getInstance(this).dispatch(this)) {
			// The pause of a closing activity then skips onActivityPaused and the cache release.
			keepAliveOnPause = false;
			BackPressEvent bpe = new BackPressEvent(EventType.BACK);
			dispatchEvent(bpe);
			try {
				// A listener that consumed the press (set handled) keeps the back stack as it is.
				if (!bpe.handled) {
					// Cleared so that getActiveScreenId falls back to the back stack after the
					// pop.
					pendingScreenId = 0;
					// The pop returns false when no back-stack entry is left; the first fragment
					// has no entry, so back from it closes the activity. Example: first fragment
					// 15 with entry 3 above it, the pop leaves 15, getCurrentScreenId gives 15 and
					// pendingScreenId becomes 15; the next press finds nothing to pop and
					// finishes.
					if (!getSupportFragmentManager().popBackStackImmediate()) {
						closeActivity();
					} else {
						final int nextScreenId = getCurrentScreenId();
						onScreenChanged(nextScreenId);
						if (nextScreenId != 0) {
							pendingScreenId = nextScreenId;
						}
					}
				}
			} catch (IllegalStateException e) {
				// A pop after state is saved throws IllegalStateException; the exception is
				// reported and the press is dropped.
				BaseApplication.reportException(e);
			}
		}
	}

	public void closeActivity() 
	{
		finish();
	}

	@Override 
	public void exit()
	{
		// Leaves through the same path as the back key, so the dispatcher, event listeners and the
		// fragment stack are consulted first.
		onBackPressed();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.log(this, "onSaveInstanceState()");
		// Set before super saves the fragments, so any transaction from here on takes the
		// state-loss paths.
		stateSaved = true;
		super.onSaveInstanceState(outState);
		if (screenController != null) {
			screenController.onSaveInstanceState2(outState);
		}
		// firstFragmentId has no back-stack entry, so the fragment manager's saved state does not
		// carry it; it is kept under "FirstFragment".
		outState.putInt("FirstFragment", firstFragmentId);
	}

	/**
	 * Set in onRestoreInstanceState and read in onPostCreate to skip intent handling on a restored
	 * activity; nothing resets it.
	 */
	private boolean restoredState;
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Logger.log(this, "onRestoreInstanceState()");
		super.onRestoreInstanceState(savedInstanceState);
		stateSaved = false;
		if (screenController != null) {
			screenController.onRestoreInstanceState2(savedInstanceState);
		}
		restoredState = true;
		// Defaults to 0 when the bundle lacks the key.
		firstFragmentId = savedInstanceState.getInt("FirstFragment", 0);
	}
	
	@Override
	public PopupManager getPopupManager() {
		return popupManager;
	}
	
	/** show an error which leads to blocking the game; its button finishes the activity */
	public void showActivityBlockError() {
		Logger.log(this, "showActivityBlockErrorPopup()");
		
		PopupModel pop = ProtocolRegistry.getInstance().getButtonFactory().createPopup();
		// The popup's owner and its single OK button share this one FinishActivityAction instance.
		pop.owner = new FinishActivityAction(this);
		PopupButton pb = ProtocolRegistry.getInstance().getButtonFactory().createButton(pop.owner, BaseApplication.getInstance().getStringTable().get("BUTTON_OK"));
		pop.setButtonArray(new PopupButton[]{pb});
		pop.title = BaseApplication.getInstance().getStringTable().get("ERROR_GENERAL");
		pop.text = BaseApplication.getInstance().getStringTable().get("ERROR_GAME_DATA");
		pop.action = ButtonAction.General;
		showPopUp(pop);
	}

	public void postEvent(Enum<?> event, EventListener listener) {
		// messenger is created in onCreate, so these three calls need onCreate to have run.
		messenger.post(event, listener);
	}

	public boolean postEventForResult(Enum<?> event, EventListener listener) {
		return messenger.postForResult(event, listener);
	}

	@Override
	public void dispatchEvent(GameEvent event) {
		// onBackPressed uses this to offer the BACK event to listeners, which set handled to keep
		// the press for themselves.
		messenger.dispatch(event);
	}
	
	private void handleIntent(Intent intent) {
		// A requested stack clear runs before the switch, so the switch starts from an empty back
		// stack with firstFragmentId at 0.
		final int screenId = IntentExtras.getScreenId(intent);
		
		if (IntentExtras.isClearFragmentStack(intent)) {
			clearFragmentStack();
		}
		
		final boolean success = switchFragment(IntentExtras.getScreenId(intent), intent.getExtras());
		// A failed switch keeps the id in pendingScreenId for getActiveScreenId and for tracking
		// in onResume. A switch fails for an id of 0 or below, for a stacked screen while state is
		// saved, or when the subclass prepares no transaction.
		if (!success) {
			pendingScreenId = screenId;
		} else {
			intentHandled = true;
		}
	}

	public void onDataReceived2(BaseMessage baseMessage) {
		// Reached from SM_RAW_SERVER_MESSAGE, carrying the message content.
		Logger.log(this, "onDataReceived() - ", baseMessage.getKind());
		screenController.onDataUpdate(baseMessage);
	}
	
	@Override
	public String getActivityName() {
		return this.getClass().getSimpleName();
	}
	
	public void showText(String text) {
		screenController.showMessage(text, false);
	}



	/* -----------------------------------------------------------------------------------------------
	 * Events
	 * ----------------------------------------------------------------------------------------------- */

	@SuppressWarnings("unused")
	public void onEventHidden(GameEvent event) {
	}

	@Override
	public void setGameLoading(boolean isLoading) {
		Logger.log(this, "setGameLoading()", "isLoading=", isLoading);
		// While the game is loading, the controller suppresses popups.
		screenController.setSuppressPopups(isLoading);
	}

	@Override
	public void showPopUp(PopupModel pop) {
		Logger.log(this, "showPopUp()");

		// Popups join the controller's queue rather than showing at once.
		screenController.enqueuePopup(pop);
	}
	
	@Override
	public boolean tryShowPopup(PopupModel pop, boolean isBeingHidden) {
		// Refused while navigateTo is starting another activity, or while the shared hub is not
		// subscribed to SM_SERVER_POPUP; otherwise the popup is queued and true is returned.
		boolean result = false;
		if (!startingActivity && systemMessages2.isSubscribed(StateMachineMessageType.SM_SERVER_POPUP)) {
			showPopUp(pop);
			result = true;
		}
		return result;
	}

	@Override
	public void onLoginStatus(LoginStatusEvent ev) {
		
		screenController.onLoginStatus(ev);
	}
	
	public void showTitledPopup(String title, String subTitle, String text) {
		Logger.log(this, "showPopUp()", "title=", title, "subtitle=", subTitle, "text=", text);
		screenController.showInfoPopup(title, subTitle, text);
	}
	
	@Override
	public PopupDialog createPopupDialog(PopupModel pop) {
		PopupDialog dialog;
		// Popup type 9 gets the factory's screen presenter; any other type gets the ordinary
		// presenter.
		if(pop.type == 9)
			dialog = AppFactories.INSTANCE.getUiFactory().createScreenPresenter(this, pop);
		else
			dialog = AppFactories.INSTANCE.getUiFactory().createPresenter(this, pop);
		return dialog;
	}

	@Override
	public void showPopupAsync(PopupModel pop) {
		// Hands the popup to the UI thread, so callers may be on any thread.
		runOnUiThread(new DialogShowRunnable(this, pop));
	}

	@Override
	public void onPopupAction(PopupModel pop, int actionId) {
	}
	/* -----------------------------------------------------------------------------------------------
	 * Navigation & Fragment transactions
	 * ----------------------------------------------------------------------------------------------- */
	protected void initScreenController() {
		screenController.onPreDisplay();
	}
	
	public Bitmap loadBitmap(String bitmapId, Bitmap bitmap) {
		return screenController.loadBitmap(bitmapId, bitmap);
	}

	@Override
	public void navigateTo(ScreenTransition screenTransition) {
		navigateTo(null, screenTransition);
	}

	public void navigateTo (ScreenFragment fragment, ScreenTransition screenTransition) {
		// Nothing happens for a null transition or for a transition to screen 0.
		if (screenTransition != null && screenTransition.getScreenId() != 0) {
			// Leaving screen 1 or 8 for a screen that is neither of them logs analytics event 25;
			// for example 8 to 15 logs it, while 1 to 8 does not.
			if ((getActiveScreenId() == 1 ||  getActiveScreenId() == 8)  
					&& screenTransition.getScreenId() != 1
					&& screenTransition.getScreenId() != 8) {
				Analytics.trackEvent(25, null);
			}
		
			final Intent intent = screenTransition.getIntent();
			// Without an intent the target is a fragment of this activity; the clear-stack flag
			// checked here is the one on this activity's own intent, not on the transition.
			if (intent == null) {
				if (IntentExtras.isClearFragmentStack(getIntent())) {
					clearFragmentStack();
				}
				switchFragment(screenTransition.getScreenId(), screenTransition.getExtras());
			} else {
				// Blocks tryShowPopup until the next onResume.
				startingActivity = true;

				// Pending args go in first, so transition extras with the same keys replace them.
				if (pendingArgs != null && getJumpPolicy() == JumpPolicy.PASS_ALONG_JUMP) {
					intent.putExtras(pendingArgs);
				}
				intent.putExtras(screenTransition.getExtras());
				
				// Releases the shared hub so that the activity that comes up can take it over.
				stopSystemMessageListening();
				
				if (fragment != null) {
					// Starting from the fragment routes the result back to that fragment.
					startActivityFromFragment(fragment, intent, screenTransition.getRequestCode());
				} else {
					startActivityForResult(intent, screenTransition.getRequestCode());
				}
				
				// Clear-stack keeps onPause's application notice and cache release, and it also
				// finishes this activity, as does a subclass whose shouldFinishOnNavigate() is
				// true.
				setKeepAliveOnPause(screenTransition.isClearStack());
				
				if ( screenTransition.isClearStack() || shouldFinishOnNavigate()) {
					finish();
				}
			}
		}
	}
	
	public boolean isControllerReady() {
		// Base answer true: onPause disposes a finishing activity and onDestroy does not. A
		// subclass returning false moves disposal to onDestroy.
		return true;
	}

	protected void pauseScreenController() {
		screenController.releaseCaches();
	}

	/** The screen is alive and its window has focus: popups may show, and the activity is ready. */
	@Override
	public void onPopupReady() {
		// Runs the interface's default behaviour first, then marks the activity ready.
		PopupContext.super.onPopupReady();
		onReady();
	}

	@Override
	public void onReady() {
		// Restores keepAliveOnPause after onBackPressed or navigateTo cleared it.
		keepAliveOnPause = true;
		screenController.onAliveAndFocused2();
	}

	protected void startScreenController() {
		screenController.bindActionButton();
	}

	public void showFragmentDialog(DialogFragment dialog) {
		// With a null tag, the dialog cannot be looked up by tag later.
		dialog.show(getSupportFragmentManager(), null);
	}

	public static String getLastActivityName() {
		return lastActivityName;
	}
	public boolean isAliveAndFocusedNow() {
		return screenController.isAliveAndFocused();
	}
	
	public void setKeepAliveOnPause(boolean keepAliveOnPause) {
		this.keepAliveOnPause = keepAliveOnPause;
	}

	@Override
	public final int getActiveScreenId() {
		int screenId;
		if (pendingScreenId == 0) {
			screenId = getBackStackScreenId();
			if (screenId == 0) {
				screenId = IntentExtras.getScreenId(getIntent());
			}
		} else {
			screenId = pendingScreenId;
		}
		return screenId;
	}
	
	public int getScreenSourceId() {
		return screenSourceId;
	}

	/**
	 * Ignores pendingScreenId: it returns the top back-stack screen, or firstFragmentId when the
	 * stack reports none.
	 */
	public final int getCurrentScreenId() {
		final int screenId = FragmentUtils.getTopScreenId(getSupportFragmentManager());
		return (screenId == 0 && firstFragmentId != 0) ? firstFragmentId : screenId;
	}

	/**
	 * Returns true when a screen was shown or popped to. It returns false for an id of 0 or less,
	 * for a stacked screen while state is saved, or when prepareFragmentTransaction declines.
	 */
	private boolean switchFragment(int screenId, Bundle args) {
		Logger.log(this, ">>>> switch fragment to, screenId = ", screenId);

		if (screenId > 0) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			
			// The subclass hook runs before either path, even when the switch then fails.
			onBeforeScreenChange(screenId);
			
			if (FragmentUtils.isScreenInStack(fragmentManager, screenId)) {
				// A pop after onSaveInstanceState cannot run, so the switch is refused and the
				// caller keeps the id as pending.
				if (stateSaved) {
					Tracer.log(0, "v4 Issue", "Googles Compatability v4 Issue => fragment is in the backstack, popBackStack failed.");
					return false;
				}
				onScreenChanged(screenId);
				pendingScreenId = screenId;
				// Pops to the entry named by the screen id without the inclusive flag, so that
				// screen stays on top and every entry above it goes.
				fragmentManager.popBackStackImmediate(String.valueOf(screenId), 0);
				onFragmentSwitched(screenId, args);
			} else {
				// The first fragment is not on the back stack, so switching back to it clears the
				// stack, which also resets firstFragmentId to 0, and the screen is then added
				// again below.
				if (firstFragmentId == screenId) {
					pendingScreenId = firstFragmentId;
					clearFragmentStack();
				}

				boolean result = false;
				
				final FragmentTransaction trans = fragmentManager.beginTransaction();
				// A null args becomes an empty Bundle, so subclasses always receive one.
				Bundle bundle = args == null ? new Bundle() : args;
				MenuRequest mr = null;
				
				try {
					// Action params come from this activity's intent; a parse failure is logged
					// and mr stays null.
					mr =IntentExtras.getActionParams(getIntent());
				} catch (ConfigException e) {
					Logger.log(this, e, "Failed to parse action params in switch fragment");
				}
				if (prepareFragmentTransaction(trans, screenId, bundle, mr)) {
					// A screen is kept off the back stack and recorded as firstFragmentId only
					// when shouldAddToBackStack() is false. That requires no screen shown yet, no
					// first fragment recorded yet, and the back stack enabled.
					if (shouldAddToBackStack()) {
						trans.addToBackStack(String.valueOf(screenId));
					} else {
						firstFragmentId = screenId;
						dumpFragmentStack();
					}

					onScreenChanged(screenId);
					pendingScreenId = screenId;
					onTransactionCommitted(trans, screenId);
					commitTransaction(trans);
					// Removed after a successful commit, so the action params apply to one switch
					// only.
					IntentExtras.removeActionParams(getIntent());
					result = true;
				} else {
					// The transaction is still committed when the subclass declines, and false is
					// returned.
					commitTransaction(trans);
				}
				return result;
			}
			// Reached only by the already-stacked path.
			return true;
		}
		return false;
	}
	
	protected void commitTransaction(FragmentTransaction trans) {
		// A plain commit throws IllegalStateException after onSaveInstanceState;
		// commitAllowingStateLoss goes through, but the change is lost if the activity is later
		// recreated from that saved state.
		if (stateSaved) {
			trans.commitAllowingStateLoss();
			Tracer.log(0, "v4 Issue", "Googles Compatability v4 Issue => commitAllowingStateLoss().");
		} else {
			trans.commit();
		}
	}

	protected void onFragmentSwitched(int screenId, Bundle args) {
	}

	public boolean prepareFragmentTransaction(FragmentTransaction trans, int screenId, Bundle args, MenuRequest mr) {
		// The base class adds nothing and returns false, so switchFragment commits an empty
		// transaction and reports failure; subclasses add the fragment for screenId to trans and
		// return true.
		return false;
	}

	/**
	 * Hook called with a transaction before it is committed, both for a new screen and for the
	 * restore path in onPostCreate.
	 */
	public void onTransactionCommitted(FragmentTransaction trans, int screenId) {	
	}
	
	private boolean shouldAddToBackStack() {
		return !isOnRootScreen() || !isBackStackEnabled();
	}

	private boolean isOnRootScreen() {
		// Root means no active fragment screen and no first fragment recorded.
		return !FragmentUtils.hasActiveScreen(getSupportFragmentManager()) && firstFragmentId == 0;
	}
	
	private int getBackStackScreenId() {
		final int screenId = FragmentUtils.getTopScreenId(getSupportFragmentManager());
		// Same fallback as getCurrentScreenId: the top back-stack screen, or else firstFragmentId.
		return (screenId == 0) ? firstFragmentId : screenId;
	}
	
	private void clearFragmentStack() {
		// After state is saved, popBackStackImmediate would throw. Instead the support
		// FragmentManager's private popBackStackState is called by reflection, with the handler
		// read from the private mActivity and mHandler fields. A failure is logged and reported,
		// and the stack stays as it was.
		if (stateSaved) {
			try {
                FragmentManager fm = getSupportFragmentManager();
                Class fmCls = fm.getClass();
                Field fmActivityField = fmCls.getDeclaredField("mActivity");
                fmActivityField.setAccessible(true);
                FragmentActivity fa = (FragmentActivity) fmActivityField.get(fm);
                Class faCls = FragmentActivity.class;
                Field faHandlerField = faCls.getDeclaredField("mHandler");
                faHandlerField.setAccessible(true);
                Handler faHandler = (Handler) faHandlerField.get(fa);
                Method popBackStackStateMethod = fmCls.getDeclaredMethod("popBackStackState"
                        , Handler.class
                        , String.class
                        , int.class
                        , int.class);
                popBackStackStateMethod.setAccessible(true);
                // A null name, id -1 and the inclusive flag together select every entry.
                popBackStackStateMethod.invoke(fm, faHandler, null, -1, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Tracer.log(0, "v4 Issue", "Googles Compatability v4 Issue => clearFragmentsStack() with Reflection.");
            } catch (Exception ex) {
                Logger.logException(ex);
                BaseApplication.reportExceptionWithMessages(ex, new String[]{"Googles Compatability v4 Issue => clearFragmentsStack() with Reflection Failed."});
            }
		} else {
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // remove all, don't just clean up the top screen
		}
		// Reset in both branches, even after a failed reflective pop, and the intent's clear flag
		// is removed so it applies only once.
		firstFragmentId = 0;
		IntentExtras.removeClearFragmentStack(getIntent());
	}

	@Override
	public android.app.FragmentManager getFragmentManager() {
		// Returns null for the platform fragment manager; this class keeps all of its screens in
		// the support fragment manager.
		return null;
	}

	@Override
	public void setPendingArgs(Bundle args) {
		pendingArgs = args;
	}
	
	protected boolean isBackStackEnabled() {
		// Returning false puts every screen, the first one included, on the back stack.
		return true;
	}
	
	@Override
	public JumpPolicy getJumpPolicy() {
		// The base policy keeps pendingArgs off the intents that navigateTo sends.
		return JumpPolicy.ALLOW_JUMP;
	}

	@Override
	public boolean isLoadingBlocked() {
		return false;
	}
	
	protected boolean shouldFinishOnNavigate() {
		// When true, every navigation to another activity also finishes this one.
		return false;
	}
	
	protected void onBeforeScreenChange(int screenId) {
	}
	
	public void onScreenChanged(int screenId) {
		final String screenName = ScreenFactory.getScreenName(screenId);
		Logger.log(this, "onScreenChanged to - ", screenName);
		// intentHandled is true only between a successful intent switch and the next onResume.
		if (!intentHandled) {
			Analytics.trackScreen(screenName);
		}
	}

	/* -----------------------------------------------------------------------------------------------
	 * Logs
	 * ----------------------------------------------------------------------------------------------- */

	private void dumpFragmentStack() {
		final StringBuilder s = new StringBuilder("Fragment stack:\n");
		final FragmentManager fm = getSupportFragmentManager();
		final int entryCount = fm.getBackStackEntryCount();
		// Logs the first fragment, if any, and then each back-stack entry by index.
		if (firstFragmentId != 0) {
			s.append("First fragment permanent: " + ScreenFactory.getScreenName(firstFragmentId) + "\n");
		}
		for (int i = 0; i < entryCount; i++) {
			s.append(i + ": " + ScreenFactory.getScreenName(FragmentUtils.getScreenIdAt(fm, i)) + "\n");
		}
		Logger.debug("FragmentStack", s.toString());
	}
	
	/* -----------------------------------------------------------------------------------------------
	 * System Messages
	 * ----------------------------------------------------------------------------------------------- */

	public void onConnected(ConnectedMessage message) {
		Logger.log(this, "onConnect()");
		screenController.onDismissRequest(message);
	}

	public void onDisconnected(DisconnectEvent event) {
		Logger.log(this, "onDisconnect()");
		// For code 3, the first such disconnect marks RESTART_WITH_NETWORK and still informs the
		// controller; when a restart is already marked, the app restarts at once and the
		// controller is not told.
		if (event.getCode() == 3) {
			if (restartMode != RestartMode.NO_NEED) {
				restartApp(false);
				return;
			}
			
			restartMode = RestartMode.RESTART_WITH_NETWORK;
		}
		screenController.onDisconnected(event);
	}

	public void onServerError(ServerEvent event) {
		Logger.log(this, "onServerErrorReceived()");
		screenController.showErrorPopup(event);
	}
	
	public void showLoadingDialog(String text, Runnable callback) {
		// Created once and kept; touches outside it do not cancel it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		// Replaced on every call, so cancelling runs the callback of the latest request.
		progressDialog.setOnCancelListener(new CancelRunnableListener(this, callback));
		
		// A null text falls back to the LOADING_DIALOG_TEXT string.
		if (text != null) {
			progressDialog.setMessage(text);
		} else {
			progressDialog.setMessage(BaseApplication.getInstance().getStringTable().get("LOADING_DIALOG_TEXT"));
		}
		((LoadingDialog) progressDialog).showSpinner();
	}
	
	public void hideLoadingDialog() {
		// Does nothing when no dialog exists or when it is not showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void onStorageStateChanged() {
		screenController.showStorageProblem();
	}

	protected void onRegistrationStateChanged(RegistrationStateMessage msg) {
		// State 2 opens screen 12 with a true boolean extra keyed by the StringKeys.STRING_KEY
		// resource; state 1 queues a reminder popup with a register button and a close button; any
		// other state does nothing.
		if (msg.state == 2) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(BaseApplication.getInstance().getString(StringKeys.STRING_KEY), true);
			navigateTo(ScreenFactory.transitionBuilder(this, 12).addExtras(bundle).build());
		} else if (msg.state == 1) {
			StringTable s = BaseApplication.getInstance().getStringTable();
			PopupModel pop = ProtocolRegistry.getInstance().getButtonFactory().createPopup();
			pop.title = s.get("GUEST_REGISTRATION_TITLE");
			pop.text = s.get("REGISTER_REMINDER");
			pop.setButtons(
					ProtocolRegistry.getInstance().getButtonFactory().createButton(new OpenScreenAction(this), s.get("BUTTON_REGISTER")),
					ProtocolRegistry.getInstance().getButtonFactory().createTypedButton(ButtonType.Close, 1, s.get("REMIND_ME_LATER")));
			// Queued on PopupService, not on the controller queue that showPopUp uses.
			PopupService.getInstance().enqueue(pop);
	
		}
	}

	protected void onServerSavedDataReceived(ServerSavedDataMessage m) {
		Logger.log(this, "onServerSavedData");
		screenController.handleSessionRequest(m);
	}
	

	protected void onNewAnalyticSession() {
		Logger.log(this, "onNewAnalyticSession");
		screenController.onIdle();
	}

	public void showAgeGate() {
		navigateTo(AppFactories.INSTANCE.getUiFactory().createAgeGateScreen());
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	
	public void showAgeGateRefusal() {
		StringTable s = BaseApplication.getInstance().getStringTable();
		String message = s.get("AGE_GATE_REFUSAL_MESSAGE");
		String buttonName = s.get("BUTTON_EXIT");
		PopupModel pop = ProtocolRegistry.getInstance().getButtonFactory().createPopup();
		// A single exit button; the popup is created hidden and is not dismissible.
		PopupButton pb = ProtocolRegistry.getInstance().getButtonFactory().createButton(new ReturnToLobbyRetainAction(this, this), buttonName);
		pop.setTexts(null, null, message);
		pop.setButtonArray(new PopupButton[] { pb });
		pop.setVisible(false);
		pop.action = ButtonAction.General;
		pop.dismissible = false;
		showPopUp(pop);
	}

	protected void onAgeGateVerified(AgeGateVerifiedMessage msg) {
	}

	/**
	 * Called once connected without error, before the age gate is checked: the age gate is done
	 * with for this connection. The base has nothing to clear; a subclass that listens to the
	 * age-gate messages stops here.
	 */
	public void clearAgeGate() {
	}

	protected void onAgeGateRejected() {
		// The base reaction to SM_AGE_GATE_REJECTED.
		showAgeGateRefusal();
	}
	
	protected void showLoginLostDialog(int provider) {
		Logger.log(this, "onLoginLost()");
		StringTable s = BaseApplication.getInstance().getStringTable();
		// Providers 1 and 3 get their own strings; any other provider shows nothing.
		switch (provider) {
		
		case 1:
			showThirdPartyLoginError(s.get("FACEBOOK_LOG_IN_ERROR_TITLE"), s.get("FACEBOOK_LOG_IN_ERROR_MESSAGE"), s.get("FACEBOOK_LOG_IN_ERROR_RETRY_BUTTON"));
			break;
		case 3:
			showThirdPartyLoginError(s.get("GOOGLE_PLUS_LOG_IN_ERROR_TITLE"), s.get("GOOGLE_PLUS_LOG_IN_ERROR_MESSAGE"), s.get("GOOGLE_PLUS_LOG_IN_ERROR_RETRY_BUTTON"));
			break;

		default:
			break;
		}
	}
	
	protected void showThirdPartyLoginError(String title, String message, String retryButtonText) {
		PopupModel pop = ProtocolRegistry.getInstance().getButtonFactory().createPopup();
		pop.setTexts(title, null, message);
		pop.action = ButtonAction.ThirdPartyLoginCanceled;
		PopupButton retry = ProtocolRegistry.getInstance().getButtonFactory().createButton(new RetryAction(this), retryButtonText);
		// One ReturnToLobbyAction instance serves as both the exit button's action and the popup's
		// owner.
		ReturnToLobbyAction exitAction = new ReturnToLobbyAction(this);
		PopupButton exit = ProtocolRegistry.getInstance().getButtonFactory().createButton(exitAction,
						BaseApplication.getInstance().getStringTable().get("BUTTON_EXIT"));
		pop.owner = exitAction;
		pop.setVisible(false);
		pop.setButtons(retry, exit);

		PopupService.getInstance().enqueue(pop);
	}
	
	@Override
	public boolean isDailyBonusPending() {
		final DailyBonusState dailyBonusState = BaseApplication.getInstance().getStringTable().getDailyBonusState();
		// With no daily bonus state, nothing is pending.
		final boolean pending = dailyBonusState != null && !dailyBonusState.shown;
		Logger.debug("DailyBonus", "[[[ DAILY BONUS ]]]", "Pending=", pending);
		return pending;
	}

	public final void checkDailyBonus() {
		if (isDailyBonusPending()) {
			// Marked shown before the popup opens, so a second call does not open it again.
			BaseApplication.getInstance().getStringTable().getDailyBonusState().shown = true;
			showDailyBonusPopup();
		}
	}

	public void showDailyBonusPopup() {
		Logger.debug("DailyBonus", ">>>>> Showing Daily Bonus!");
		// Screen 25 with request code 42; if that screen opens another activity, the result
		// returns through onActivityResult to the controller.
		navigateTo(ScreenFactory.transitionBuilder(this, 25).setRequestCode(42).build());
	}

	/**
	 * A sign-in (guest, Facebook or Google) handed back its session state: an opened session logs
	 * the account of that login type in with the server through the AccountManager. A login made
	 * from the welcome, login or register screen (8, 1, 2) then opens the main menu (15).
	 */
	public void onSessionStateReceived(alnovio.SessionState state) {
		if (state == null || !state.isOpened()) {
			Logger.debug(this, "session not opened, no login");
			return;
		}
		alnovio.AccountManager.getInstance().login(state.loginType, new alnovio.AccountEventListener() {
			@Override
			public void onLoggedIn(alnovio.AccountManager account, alnovio.ConfigItem info) {
				// The screen is read when the login completes, not when the session state arrived.
				int screen = getCurrentScreenId();
				if (screen == 8 || screen == 1 || screen == 2) {
					navigateTo(ScreenFactory.transitionBuilder(BaseActivity.this, 15).start().build());
				}
			}
		});
	}
}
