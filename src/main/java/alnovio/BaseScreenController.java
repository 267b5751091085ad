/*
 * Holds screen logic that a host activity drives by calling onCreate2 through onDestroy2 from its
 * own callbacks, and each stage is forwarded to the lifecycle and tracking managers that onCreate2
 * creates. Popups pass through one queue: enqueuePopup appends, showNextPopup has the host display
 * the head only while alive is true, showPopup builds and shows the dialog, and onResume2 replays
 * whatever waited during a pause. Queued popups without a close button are saved to StringTable
 * under "Popups" and restored on recreation. Disconnect and server-error events become popups with
 * reconnect, OK or exit buttons, queued through the host.
 */
package alnovio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.Vector;

public abstract class BaseScreenController {

	////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////
	
	public PopupDialog popupDialog;
	/**
	 * Static, so a value set through setSuppressPopups by any controller is seen by every
	 * instance; handleSessionRequest sets it to true before starting a session.
	 */
	protected static boolean suppressPopups;
	
	protected LifecycleManager lifecycleManager;
	protected TrackingManager trackingManager;
	protected NavigationState navigationState;
	
	/**
	 * Assigned only in showOverlay, and only when the feature flag is on; hideOverlay calls the
	 * overlay controller only while this is non-null and does not reset it.
	 */
	private OverlayData pendingOverlay;
	
	/**
	 * Pending popup models in arrival order; the first element is the one showNextPopup hands to
	 * the host. Code here reaches it through getPopupQueue, which subclasses can override.
	 */
	private final Vector<PopupModel> popupQueue;
	protected PopupContext host;
	/**
	 * True from the end of onResume2 until onPause2; while false, showNextPopup and showPopup keep
	 * popups waiting instead of showing them.
	 */
	protected boolean alive = false;
	protected boolean suspended = false;
    /**
     * Set by onAliveAndFocused2 and cleared in onPause2; while set, neither onResume2 nor
     * onWindowFocusChanged calls host.onPopupReady again.
     */
    private boolean aliveAndFocused;
    /**
     * Mirrors the last focus value passed to onWindowFocusChanged; AliveCheckRunnable also reads
     * it.
     */
    protected boolean windowFocused = false;
	private ImageCache imageCache;
	
	
	////////////////////////////////////////////////////////////////////////
	// Construction
	////////////////////////////////////////////////////////////////////////

	public BaseScreenController(PopupContext parent){
		// The parent must be non-null, because its activity is dereferenced right away to route
		// the volume keys.
		host = parent;

		// setup common activity attributes
		popupQueue = new Vector<PopupModel>();
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		host.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		imageCache = new ImageCache();
	}

	/**
	 * Must run before the other lifecycle methods: it creates lifecycleManager and
	 * trackingManager, which onStart2, onResume2 and the later stages use without null checks.
	 */
	public void onCreate2(Bundle savedInstanceState) {
		Logger.log(this, "onCreate()", "mActivity=", host);
		
		// register activity
		BaseApplication.getInstance().registerActivity(host);
		
		Logger.log(this, ">>>> parse intent from onCreate.");
		// Replaces the queue with any popups saved by onSaveInstanceState2;
		// onRestoreInstanceState2 repeats the same restore.
		restorePopups();
		navigationState = host.getNavigationState();
		lifecycleManager = LifecycleManager.forActivity(host);
		lifecycleManager.onCreate(host, savedInstanceState);
		ActivityViewManager.forActivity(host).attach(host);
		trackingManager = TrackingManager.forActivity(host);
		trackingManager.onCreate(host);
	}

	/**
	 * Also called from PeriodicCheckTask; its only work is to re-read the current intent for an
	 * external screen jump.
	 */
	public void onPostCreate2() {
		Logger.log(this, "onPostCreate()", "mActivity=", host);
		parseExternalScreenIntent();
	}
	
	public void onStart2() {
		Logger.log(this, "onStart()", "mActivity=", host);
		lifecycleManager.onStart(host);
		trackingManager.onStart(host);
	}
	
	public void onResume2() {
		Logger.log(this, "onResume()", "mActivity=", host);
		host.onHostResume();

		lifecycleManager.onResume(host);
		trackingManager.onResume(host);
		SessionTracker.getInstance().track(this.host);
		ActivityViewManager.forActivity(host).bindView(host.getActivity());

		// The bonus is claimed on every resume for as long as the startup flag stays set and the
		// user is logged in.
		if (DeviceUtils.isLoggedIn() && StartupComponent.getInstance().hasFlag("bonus")) {
			String bonusId = StartupComponent.getInstance().getValue("bonus");
			Logger.log(this, "sending claim widget bonus message with type:" + bonusId);
			BaseApplication.getInstance().getSessionManager().sendWidgetBonus(bonusId);
		}


		// alive is set before the popup steps below because showNextPopup and showPopup only
		// display while it is true; a dialog kept from before the pause is shown again, otherwise
		// the queue head is requested.
		alive = true;
		if (popupDialog != null) {
			popupDialog.show();
		} else if (!getPopupQueue().isEmpty()) {
			showNextPopup();
		}

		// Covers focus that arrived before resume, when onWindowFocusChanged skipped the call
		// because alive was still false.
		if (windowFocused && !aliveAndFocused) {
			host.onPopupReady();
		}
	}
	
	public void onStateMessage(StateMachineMessageType mt, BaseMessage newMessage) {};

	/**
	 * Starts the application keep-alive when the host is not active, then schedules
	 * AliveCheckRunnable one second later to stop it once focus or a showing dialog and an active
	 * host are seen.
	 */
	public void onAliveAndFocused2() {
		Logger.log(this, "onAliveAndFocused()", "mActivity=", host);
		aliveAndFocused = true;

		if (!host.isHostActive()) {
			BaseApplication.getInstance().startKeepAlive();
		}

		BaseApplication.getInstance().postDelayed(new AliveCheckRunnable(this), 1000);
	}

	public void onPause2() {
		Activity a = host.getActivity();
		boolean finishing = a.isFinishing();
		Logger.log(this, "onPause()", "mActivity=", host, "finishing=", finishing);
		host.onHostPause();
		lifecycleManager.onPause(host);

		// Clearing both flags makes new popups wait in the queue until the next onResume2.
		aliveAndFocused = false;
		alive = false;
		trackingManager.onPause(host);
		ActivityViewManager.forActivity(host).release();
		SessionTracker.getInstance().untrack();
		// When the activity is finishing, the dialog is not hidden and the overlay is left alone
		// here; dispose2 dismisses popups.
		if (!finishing) {
			if (popupDialog != null) {
				popupDialog.hide();
			}

			hideOverlay();
		}
	}

	public void onStop2() {
		Logger.log(this, "onStop()", "mActivity=", host);
		trackingManager.onStop(host);
		lifecycleManager.onStop(host);
	}
	
	public void onDestroy2(){
		Logger.log(this, "onDestroy()", "mActivity=", host);
		trackingManager.onDestroy(host);
		lifecycleManager.onDestroy(host);
		ActivityViewManager.onDestroy(host);
	}
	
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		Logger.log(this, "onActivityResult()",
			"requestCode=", requestCode,
			"resultCode=", resultCode,
			"data=", data);

		lifecycleManager.onActivityResult(host, requestCode, resultCode, data);
	}
	
	public void onNewIntent2(Intent intent) {
		Logger.log(this, "onNewIntent()",
				"intent=", intent);
		// The intent is replaced first, because parseExternalScreenIntent reads getIntent() and
		// would otherwise see the old extras.
		host.getActivity().setIntent(intent);

		Logger.log(this, ">>>> parse intent from onNewIntent.");
		parseExternalScreenIntent();
	}
	
	/**
	 * Acts on a jump request in the intent extras according to the host's JumpPolicy; an intent
	 * without extras is left untouched.
	 */
	private void parseExternalScreenIntent() {
		Logger.log(this, "parseExtenalScreenIntent() Parsing intent for external screen move.");
		
		Intent intent = host.getActivity().getIntent();		
		Bundle extras = intent.getExtras();
		if ( extras != null )
		{
			// Check to see if we've been sent a screen id with "externalNeedToJump"
			boolean needToJump = intent.getBooleanExtra("externalNeedToJump", false);
			// A missing ExternalScreenId defaults to 15; an explicit 0 cancels the jump on the
			// next line.
			int mExternalScreenId = intent.getIntExtra( "ExternalScreenId", 15 );
			
			if (mExternalScreenId == 0)
				needToJump = false;
			// ALLOW_JUMP opens the requested screen directly, and only for a logged-in user.
			if (needToJump && host.getJumpPolicy() == JumpPolicy.ALLOW_JUMP && DeviceUtils.isLoggedIn()) {
				Logger.log(this, "parseExtenalScreenIntent() Jumping to", mExternalScreenId);
				ScreenTransitionBuilder builder = PaymentFragmentFactory.createScreenBuilder(host, mExternalScreenId, null, new String[0]);
				host.handleIntent(builder.build());
			}
			// PASS_ALONG_JUMP keeps the jump extras, removes only ScreenId, and relaunches the
			// host with them.
			if (needToJump && host.getJumpPolicy() == JumpPolicy.PASS_ALONG_JUMP && extras != null) {
				Logger.log(this, "parseExtenalScreenIntent() Pass along the jump", mExternalScreenId);
				extras.remove("ScreenId");
				host.relaunchWithExtras(extras);
			} else {
				// Every other case removes the jump extras so a later call does not act on them
				// again; for example, an ALLOW_JUMP intent with needToJump true jumps above, fails
				// the PASS_ALONG_JUMP test and is consumed here.
				if (host.getJumpPolicy() == JumpPolicy.DISALLOW_JUMP) {
					Logger.log(this, "parseExtenalScreenIntent() Activity disallowed jumping to", mExternalScreenId);
				} else {
					Logger.log(this, "parseExtenalScreenIntent() No jumping necessary");
				}
				intent.removeExtra("externalNeedToJump");
				intent.removeExtra("ExternalScreenId");
				intent.removeExtra("screenParams");
				intent.removeExtra("collapse_key");
			}
		}
	}


	public void onSaveInstanceState2(Bundle outState) {
		Logger.log(this, "onSaveInstanceState()",
			"outState=", outState);

		lifecycleManager.onSaveInstanceState(host, outState);
		
		// Save popups.
		Vector<PopupModel> dialogs = getPopupQueue();
		// With an empty queue nothing is written, so an earlier saved "Popups" list is not
		// overwritten here.
		if (!dialogs.isEmpty()) {
			ArrayList<PopupModel> savedDialogs = new ArrayList<PopupModel>();
			
			for (PopupModel dialogData : dialogs) {
				// Popups with a close button are not saved. Kept ones get flagged reset on the
				// queued objects themselves, because showNextPopup skips a flagged head and
				// showPopup sets the flag once it shows a popup.
				if (!dialogData.hasCloseButton) {
					dialogData.flagged = false;
					savedDialogs.add(dialogData);
				}
			}
			
			StringTable.putState(host, "Popups", savedDialogs);
		}
	}

	public void onRestoreInstanceState2(Bundle savedInstanceState) {
		Logger.log(this, "onRestoreInstanceState()", "savedInstanceState=", savedInstanceState);
		
        // Restore popups.
		restorePopups();		
	}
	
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.log(this, "onWindowFocusChanged", "hasFocus=", hasFocus, "isWindowFocused=", windowFocused, "isAlive=", alive, "this=", this);
        // Only an actual change of focus is handled; onPopupReady fires when focus arrives while
        // alive is true and before onAliveAndFocused2 has run.
        if (hasFocus != windowFocused) {
        	windowFocused = hasFocus;

            if (alive && windowFocused && !aliveAndFocused) {
            	host.onPopupReady();
            }
        }
    }
    
    private void restorePopups() {
		// When nothing was saved the queue is left as it is; otherwise its contents are replaced
		// by the saved entries, skipping any with a close button.
		ArrayList<PopupModel> savedDialogs = (ArrayList<PopupModel>) StringTable.getState(host, "Popups");
		if (savedDialogs != null) {
			Vector<PopupModel> dialogs = getPopupQueue();
			dialogs.clear();
			
			for (PopupModel dialogData : savedDialogs) {
				if (!dialogData.hasCloseButton) {
					dialogs.add(dialogData);
				}
			}
		}
    }
	
	public void dispose2() {
		Logger.log(this, "dispose()", "mActivity=", host);
		if (imageCache != null)
		{
			imageCache.clear();
		}
		// Dismisses the current dialog even when the screen is not alive, because
		// clearPopups(true) ignores the alive flag, then clears this host's saved state.
		dismissAllPopups();
		StringTable.clearState(host);
	}
	
	protected void dismissAllPopups() {
		clearPopups(true);
	}
	
	public void releaseCaches() {
		ResourceCache.INSTANCE.release();
	}

	public Bitmap loadBitmap(String url, Bitmap bitmap) {
		// Returns the image cache's result for the url and the given bitmap, or null when the
		// cache field is null.
		if (imageCache != null) {
			return imageCache.get(url, bitmap);
		} else {
			return null;
		}
	}

	public void onDataUpdate(BaseMessage bm) {
		// implemented in subclass if needed
	}
	
	public void showStorageProblem() {
		StringTable stringTable = BaseApplication.getInstance().getStringTable();
		// Any queued popups are discarded so the storage popup, which offers only an exit button,
		// is the one left to show.
		clearPopups(false);
		PopupButton exitBtn = ProtocolRegistry.getInstance().getFactory().createButton(ButtonType.Exit, 1,
				stringTable.getString("BUTTON_EXIT"));
		PopupModel dd = ProtocolRegistry.getInstance().getFactory().createPopup();
		dd.setTexts(stringTable.getString("STORAGE_STATE_PROBLEM_TITLE"), null,
				BaseApplication.getInstance().getStringTable().getString("STORAGE_STATE_PROBLEM_MSG"));
		dd.setButtonArray(new PopupButton[]{exitBtn});
		dd.setVisible(false);
		host.queuePopup(dd);
	}

    public void onPreDisplay(){
    	// implemented in subclass if needed
    }
	
	protected abstract Button getActionButton();
	
	public void bindActionButton() {
		Button btnAction = getActionButton();
		// getActionButton may return null, in which case no click listener is attached.
		if (btnAction != null)
		{
			btnAction.setOnClickListener( new ButtonClickListener(this) );
		}
	}
	
    /**
     * Displays a popup message in Toast object
     */
    public void showMessage(String msg, boolean longTime) {
    	TextFormatter.showToast(msg, longTime);
    }
	
	
	////////////////////////////////////////////////////////////////////////
	// Queue management
	////////////////////////////////////////////////////////////////////////

	public void enqueuePopup(final PopupModel dialogData) {
		// Null models are ignored; otherwise the model goes to the tail and showNextPopup runs at
		// once, so it is shown immediately only if it is now the head and no dialog is showing.
		if (dialogData != null) {
			getPopupQueue().add(dialogData);
			showNextPopup();
		}
	}
	
	public void clearPopups(boolean finishing) {
		// The queue is always emptied and the dialog reference dropped, but the dialog is
		// dismissed and the host notified only when finishing is true or the screen is alive.
		getPopupQueue().clear();
		if (popupDialog != null && (finishing || alive)) {
			popupDialog.dismiss();
			host.onPopupDismissed((PopupModel)popupDialog.getModel(), getPopupQueue().size());
		}
		popupDialog = null;
		StringTable.getState(host, "Popups");
	}
	
	protected void showNextPopup() {
		// The trim below works from the tail only: in [A, B(close), C(close)] both B and C are
		// removed, but in [A(close), B] nothing is, because the loop stops at the first tail entry
		// without a close button.
		final Vector<PopupModel> dialogs = getPopupQueue();
		//skip popups with close button if not shown
		while (!dialogs.isEmpty() && dialogs.lastElement().hasCloseButton) {
			dialogs.remove(dialogs.size() - 1);
		}
		if (popupDialog == null || !popupDialog.isShowing()) {
			// Only display the dialog if we're in the foreground, otherwise leave them in the
			// queue for later display from onResume.
			Logger.log(this, "HANDLER_MSG_SHOW_POPUP", dialogs.isEmpty() ? "null" : dialogs.firstElement()); 

			// While a dialog is showing nothing is requested; the next popup waits in the queue.
			if (!dialogs.isEmpty() && alive) {
				final PopupModel dialogData = dialogs.firstElement();
				// A head that showPopup has already flagged is not requested again, and it stays
				// in the queue.
				if (!dialogData.flagged) {
					host.displayPopup(dialogData);
				}
			} else {
				// An empty queue ends in clearPopups(false), which drops the current dialog
				// reference.
				if (dialogs.isEmpty()) {
					Logger.log(this, "no other popups to display, set popup to null");
					clearPopups(false);
				} else {
					Logger.log(this, "popups to display, waiting in queue.");
				}
			}
		}
	}

	public void showInfoPopup(String title, String subtitle, String message) {
		PopupModel dd = ProtocolRegistry.getInstance().getFactory().createPopup();
		dd.setTexts(title, subtitle, message);
		// Only the three texts are set before queuing through the host; buttons are left as
		// createPopup made them.
		host.queuePopup(dd);
	}

	public void showPopup(PopupModel dialogData) {
		// The flag is set before the dialog is created, so showNextPopup will not request this
		// model again even when the host returns no dialog.
		dialogData.flagged = true;
		popupDialog = host.createDialog(dialogData);
		if (popupDialog != null) {
			setDismissListener(dialogData);
			// When not alive the dialog is kept in popupDialog and shown later by onResume2, and
			// onPopupShown then does not run.
			if (alive) {
				popupDialog.show();
				onPopupShown(dialogData);
			}
		}
	}

	protected void onPopupShown(PopupModel dialogData) {
	}

	public void showOverlay() {
		StringTable stringTable = BaseApplication.getInstance().getStringTable();
		// Nothing is created or shown when the feature flag is off, or when the UI factory returns
		// no overlay.
		if (FeatureFlags.INSTANCE.isEnabled()) {
			pendingOverlay = AppFactories.INSTANCE.getUiFactory().createOverlay();
			if (pendingOverlay != null) {
				OverlayController.INSTANCE.show(host.getActivity(), pendingOverlay.view);
			}
		}
	}
	public void hideOverlay() {
		if (pendingOverlay != null) {
			OverlayController.INSTANCE.hide();
		}
	}

	private void setDismissListener(PopupModel dialogData) {
		// ExistingAccount popups get their own dismiss listener; all others free the popup queue
		// (PopupDismissListener) and go through the overridable createDismissListener.
		if (dialogData.action == ButtonAction.ExistingAccount) {
			popupDialog.setOnDismissListener(new ExistingAccountDismissListener(this, dialogData));
		} else {
			popupDialog.setOnDismissListener(new PopupDismissListener(this, dialogData));
		}
	}
	
	/**
	 * Overridable factory for a DefaultDismissListener bound to this controller and the given
	 * model.
	 */
	protected DefaultDismissListener createDismissListener(PopupModel dialogData) {
		return new DefaultDismissListener(this, dialogData);
	}

	protected Vector<PopupModel> getPopupQueue() {
		return popupQueue;
	}
	
	public int getPopupCount() {
		return getPopupQueue().size();
	}

	public void setSuppressPopups(boolean val) {
		suppressPopups = val;
	}
	
    public void updateContentVisibility(Configuration config) {
		// Hides the whole content view when a tablet is in portrait or a phone is in landscape;
		// for example, a phone turned to landscape gets INVISIBLE and becomes VISIBLE again when
		// turned back.
		if ((BaseApplication.getInstance().isTablet() && config.orientation == Configuration.ORIENTATION_PORTRAIT) ||
			(!BaseApplication.getInstance().isTablet() && config.orientation == Configuration.ORIENTATION_LANDSCAPE)) 
		{
            host.getActivity().findViewById(android.R.id.content).setVisibility(View.INVISIBLE);    
		} 
		else 
		{
            host.getActivity().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
		}
    }


    public boolean isAliveAndFocused() {
		return aliveAndFocused;
	}


	public void onDismissRequest(ConnectionEvent event)
	{
		// Only a dialog whose model has priority 4 is dismissed; a null dialog, a null model or
		// any other priority leaves it as it is.
		if (popupDialog != null && popupDialog.getModel() != null)
		{
			switch (((PopupModel) popupDialog.getModel()).priority)
			{
				case 4:
					popupDialog.dismiss();
					break;
				default:
					break;
			}
		}
	}
	
	
	public void onDisconnected(DisconnectEvent event) {
		int code = event.getCode();
		// A showing popup whose priority equals this code, or whose action is OtherClientLogin, is
		// kept and no new popup is built, so repeated events with the same code do not stack
		// popups.
		if (popupDialog != null && popupDialog.isShowing()) {
			PopupModel dd = (PopupModel) popupDialog.getModel();
			if (dd != null && (dd.priority == code ||
					dd.action == ButtonAction.OtherClientLogin)) {
				return;
			}
		}
		// Otherwise popups are unsuppressed and cleared before a single replacement popup is
		// built.
		host.setHostPopupsSuppressed(false);
		clearPopups(false);
		StringTable stringTable = BaseApplication.getInstance().getStringTable();
		LoginDetails loginDetails = stringTable.getLoginDetails();
		Logger.log(this, "onDisconnect code = " + code + "    loginDetailsStatus = " +
				((loginDetails != null) ? loginDetails.getStatus() : LoginStatus.NONE));
		
		String disconnectTxt = null;
		
        PopupButton exitButton = ProtocolRegistry.getInstance().getFactory().createButton(ButtonType.Exit, 1,
				stringTable.getString("BUTTON_EXIT"));
		PopupModel dd = ProtocolRegistry.getInstance().getFactory().createPopup();
		PopupButton btnOne = null;
		// Codes 1, 2 and 3 each pick their own text and reconnect listener; any other code reuses
		// the connection-problem text with DefaultReconnectListener.
		switch (code) {
		case 1:
			disconnectTxt = stringTable.getString("CONNECTION_PROBLEM_TEXT");

			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new ConnectionProblemReconnectListener(this),
					stringTable.getString("BUTTON_RE_CONNECT"));
			break;

		case 2:
			disconnectTxt = stringTable.getString("RESEND_TEXT");
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new ResendListener(this),
					stringTable.getString("BUTTON_RE_CONNECT"));
			break;
		case 3:
			disconnectTxt = stringTable.getString("DISCONNECT_TEXT");
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new DisconnectReconnectListener(this),
					stringTable.getString("BUTTON_RE_CONNECT"));
			break;
		default:
			disconnectTxt = stringTable.getString("CONNECTION_PROBLEM_TEXT");
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new DefaultReconnectListener(this),
					stringTable.getString("BUTTON_RE_CONNECT"));
			break;
		}

		// The code becomes the priority that the check above compares on the next disconnect; for
		// example, code 4 takes the default branch and gives priority 4, which onDismissRequest
		// then dismisses.
		dd.priority = code;
		dd.text = disconnectTxt;
		dd.owner = new OwnerDismissListener(this);
		dd.setButtons(btnOne, exitButton);
		host.queuePopup(dd);
	}
	

	public void checkConnectionOrRetry()
	{
		// When connected, the host's popups are dismissed; otherwise the connection manager is
		// asked for action 2.
		if (ConnectionManager.isConnected())
			host.dismissHostPopups(false);
		else
			ConnectionManager.getInstance().requestAction(2);
	}
	
	public void showErrorPopup(ServerEvent se)
	{
		// The exit button is created for every error type but attached only where a case assigns
		// it to btnOne or btnTwo.
		host.setHostPopupsSuppressed(false); 
		StringTable stringTable = BaseApplication.getInstance().getStringTable();
		PopupButton btnOne = null;
		PopupButton btnTwo = null;
		clearPopups(false);

        PopupButton exitButton = null;
        exitButton = ProtocolRegistry.getInstance().getFactory().createButton(ButtonType.Exit, 1,
				stringTable.getString("BUTTON_EXIT"));
		
		
		PopupModel dd = ProtocolRegistry.getInstance().getFactory().createPopup(se);
		
		dd.setTexts(se.title, se.subtitle, se.message);
		
		switch (se.errorType) {
		case Login:
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new OkListener(this),
					stringTable.getString("BUTTON_OK"));
			btnTwo = exitButton;
			break;
		case OtherClientLogin:
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new OtherClientLoginListener(this),
					stringTable.getString("BUTTON_RE_CONNECT"));
			btnTwo = exitButton;
			break;
		case ReLogin:
			// ReLogin offers only the exit button.
			btnOne = exitButton;
			break;
		case UnknownApplicationError:
			// UnknownApplicationError gets no buttons and is marked not visible.
			dd.setVisible(false);
			break;
		case UnSupported:
			btnOne = ProtocolRegistry.getInstance().getFactory().createButton(ButtonType.CloseScreen, 1,
					stringTable.getString("BUTTON_OK"));
			dd.setVisible(false);
			break;
		case GoogleLoginError:
		case FacebookLoginError:
			// The reconnect button appears only when a login status exists; missing login
			// details count as no status.
			if (stringTable.getLoginDetails() != null && stringTable.getLoginDetails().getStatus() != LoginStatus.NONE) {
				btnOne = ProtocolRegistry.getInstance().getFactory().createButton(new GoogleRetryListener(this),
						stringTable.getString("BUTTON_RE_CONNECT"));
			}
			dd.owner = new LoginErrorOwnerListener(this);
			dd.setTexts(se.title, null, se.message);
			btnTwo = exitButton;
			break;
		default:
			// The first two entries of se.buttons become the two buttons and any further entries
			// are ignored; a null array leaves both null.
			if (se.buttons != null) {
				for (int i = 0; i < se.buttons.length; ++i) {
					PopupButton button= se.buttons[i];
					switch(i)
					{
					case 0: btnOne = button; break;
					case 1: btnTwo = button; break;
					}
				}
			}
		}
		dd.setButtons(btnOne, btnTwo);
		dd.tag = se.tag;
		host.queuePopup(dd);
	}

	public void onLoginStatus(LoginStatusEvent le) {
		// Do nothing
	}

	public void onIdle() {
	}

	public void handleSessionRequest(SessionRequest sessionRequest) {
		CredentialValidator validator = CredentialValidator.getInstance();

		// && binds tighter than ||, so the screen-15 builder is started when credentials are
		// present but invalid, or when the token is null. With valid or absent credentials and a
		// non-empty token, popups are suppressed and a session starts; an empty token matches
		// neither branch and does nothing.
		if (sessionRequest.payload.credentials != null && !validator.isValid(sessionRequest.payload.credentials)
				|| sessionRequest.payload.loginToken == null) {
			host.handleIntent(PaymentFragmentFactory.createScreenBuilder(this.host, 15).start().build());
		} else if (!TextUtils.isEmpty(sessionRequest.payload.loginToken)) {
			setSuppressPopups(true);
			BaseApplication.getInstance().getSessionManager().startSession(sessionRequest.payload.loginToken, true);
		}
	}

	public void onLoadProgress(int progress) {
	}
}
