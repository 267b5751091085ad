/*
 * Drives the splash screen during app start. It builds a weighted ProgressTracker and closes each
 * step as the language pack, API connection, profile image, must-download images, dynamic links
 * and age gate report in. Every listener routes through activityHelper back into onEventHidden.
 * When the tracker reports COMPLETED, onAccountCheckResult opens screen 8 or 15 with a cleared
 * stack, depending on login and whether the account flow is allowed. Login errors arriving before
 * the language loads are held and replayed once it does. On a finishing pause all listeners are
 * removed and the timer and tracker are released.
 */
package com.telletia.infra.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import alnovio.AgeGateFragment;
import alnovio.AgeGateVerifiedMessage;
import alnovio.AppFactories;
import alnovio.BaseMessage;
import alnovio.ConnectedMessage;
import alnovio.ConnectionManager;
import alnovio.DeviceUtils;
import alnovio.DisconnectEvent;
import alnovio.DownloadEvent;
import alnovio.DownloadMessage;
import alnovio.DynamicLinksManager;
import alnovio.DynamicLinkEvent;
import alnovio.DynamicLinkMessage;
import alnovio.ErrorType;
import alnovio.EventReporter;
import alnovio.GameEvent;
import alnovio.ImageDownloader;
import alnovio.JumpPolicy;
import alnovio.LanguageData;
import alnovio.LanguageEvent;
import alnovio.LanguageLoader;
import alnovio.LanguageMessage;
import alnovio.LanguageRetryListener;
import alnovio.LaunchState;
import alnovio.MenuRequest;
import alnovio.Logger;
import alnovio.StateMachineMessageType;
import alnovio.PaymentFragmentFactory;
import alnovio.PerformanceTracer;
import alnovio.PopupModel;
import alnovio.ProgressEvent;
import alnovio.ProgressMessage;
import alnovio.ProgressStep;
import alnovio.ProgressTracker;
import alnovio.QuitListener;
import alnovio.RequestStatus;
import alnovio.ServerEvent;
import alnovio.SplashScreen;
import alnovio.SplashTimer;
import alnovio.SplashViews;
import alnovio.StringTable;
import alnovio.TimerEvent;
import alnovio.TimerMessage;
import alnovio.UiManager;

public class OpeningGenActivity extends BaseActivity {

    /**
     * Set from each connected message's login flag; picks the start screen and whether
     * account-related steps are closed at once.
     */
    private boolean hasAccount = false;
    /**
     * True once the language pack loads, or from the start when there is no downloadable language;
     * until then login errors are held.
     */
    private boolean languageLoaded = false;
    /**
     * The latest login error held while the language was not loaded; onLanguageLoaded replays it.
     */
    private ServerEvent pendingError;
    /**
     * Guards completeProfileImage, so the image event and the timer fallback close the account
     * step only once between them.
     */
    private boolean profileImageShown = false;
    public ProgressTracker progressBar;
    protected SplashScreen screen;
    private SplashTimer splashTimer;
    protected SplashViews splashViews;
    /**
     * Set from the string table on GAME_SETTINGS data; while true, onConnected skips the age-gate
     * status check.
     */
    private boolean gameSettingsOpen = false;

    @Override
    protected boolean needsRestart() {
        return false;
    }

    @Override
    public void initActivity2() {
        super.initActivity2();

        // The timer is scheduled here but only started in awaitProfileImage. Its FINISHED event
        // ends the wait for the profile image.
        splashTimer = new SplashTimer(null);
        splashTimer.schedule(3000L, 1);
        splashTimer.addListener(TimerEvent.FINISHED, this.activityHelper);
        // The tracker must exist before the completeStep calls below and before any event that
        // updates its steps.
        createProgressTracker();
        // Language listeners exist only with a downloadable language; otherwise
        // createProgressTracker has set languageLoaded and added no language step.
        if (BaseApplication.getInstance().hasDownloadableLanguage()) {
            LanguageLoader langBus = BaseApplication.getInstance().getLanguageLoader();
            langBus.addListener(LanguageEvent.LANGUAGE_FAILED, this.activityHelper);
            langBus.addListener(LanguageEvent.PROGRESS_REPORT, this.activityHelper);
            langBus.addListener(LanguageEvent.LANGUAGE_LOADED, this.activityHelper);
            langBus.addListener(LanguageEvent.LANGUAGE_ALREADY_LOADED, this.activityHelper);
        }
        StringTable tr = BaseApplication.getInstance().getStringTable();
        tr.addListener(DownloadEvent.MUST_DOWNLOADS_READY, this.activityHelper);
        tr.addListener(RequestStatus.SUCCEEDED, this.activityHelper);
        ImageDownloader dl = ImageDownloader.getInstance();
        dl.addListener(DownloadEvent.MUST_DOWNLOADS_READY, this.activityHelper);

        DynamicLinksManager dynamicLinkController = DynamicLinksManager.INSTANCE;
        dynamicLinkController.addListener(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS, this.activityHelper);
        dynamicLinkController.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this.activityHelper);
        dynamicLinkController.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this.activityHelper);

        // screen comes from initLayout, which has to run before this method.
        this.splashViews = this.screen.getViews();
        this.screen.start();
        this.splashViews.root.setKeepScreenOn(true);
        this.progressBar.attachView(this.splashViews.root);
        // The default step, weight 2, closes as soon as the splash is on screen.
        this.progressBar.completeStep("ProgressDefault");
        // A start while the connection lives (from the icon again in a running process) gets no
        // SM_CONNECTED: the splash goes on as onConnected, with the current login state; the
        // links and must-download images were loaded at this process's login.
        boolean connected = ConnectionManager.isConnected();
        this.screenController.checkConnectionOrRetry();
        if (connected) {
            // These two steps close at once here, since no progress events come for them on this
            // path.
            this.progressBar.completeStep("ProgressDynamicLinks");
            this.progressBar.completeStep("ProgressMustDownloadImages");
            // The replay passes the current login state, so onConnected closes the API step and
            // either waits for the profile image or closes the account steps.
            onConnected(new ConnectedMessage(1, true, DeviceUtils.isLoggedIn(), null));
        }
    }

    @Override
    protected void resetSystemMessages() {
        super.resetSystemMessages();
        // Saved-data messages are subscribed on top of the base set each time the system messages
        // are reset.
        subscribeMessages(new StateMachineMessageType[] {StateMachineMessageType.SM_SERVER_SAVED_DATA});
    }

    public boolean isAccountFlowAllowed() {
        return true;
    }

    @Override
    public void onEventHidden(GameEvent event) {
        // Each numeric type selects the message subclass to cast to, so a code must stay paired
        // with the event source that sends it; unknown types go to the base class.
        switch (event.getType()) {
            case 0:
                onDownloadEvent((DownloadMessage) event);
                return;
            case 2:
                onLanguageEvent((LanguageMessage) event);
                return;
            case 5:
                onSplashTimerEvent((TimerMessage) event);
                return;
            case 9:
                onProgressEvent((ProgressMessage) event);
                return;
            case 12:
                onDynamicLinkEvent((DynamicLinkMessage) event);
                return;
            default:
                super.onEventHidden(event);
                return;
        }
    }

    @Override
    public JumpPolicy getJumpPolicy() {
        return JumpPolicy.PASS_ALONG_JUMP;
    }

    private void onDynamicLinkEvent(DynamicLinkMessage event) {
        switch (event.getEventType()) {
            case DYNAMIC_LINK_PROGRESS:
                // Link progress moves the step by completed of total; both completion outcomes,
                // with or without failures, close it so a failed link does not hold up startup.
                this.progressBar.updateStep("ProgressDynamicLinks", event.completed, event.total);
                return;
            case DYNAMIC_LINKS_COMPLETE:
            case DYNAMIC_LINKS_COMPLETE_WITH_FAILURES:
                this.progressBar.completeStep("ProgressDynamicLinks");
                return;
            default:
                return;
        }
    }

    protected void onProgressEvent(ProgressMessage event) {
        switch (event.getEventType()) {
            case COMPLETED:
                // COMPLETED ends the splash; the stored hasAccount picks the start screen.
                onAccountCheckResult(this.hasAccount);
                return;
            case MILESTONE:
                // The milestone set on the tracker and the value compared here both come from
                // getLogoMilestone(), so they always match.
                if (event.getMilestone() == getLogoMilestone()) {
                    if (this.splashViews.logo != null) {
                        this.splashViews.logoView.setImageDrawable(this.splashViews.logo);
                    }
                    if (this.splashViews.backgroundEnd != null) {
                        TransitionDrawable drawable =
                                new TransitionDrawable( new Drawable[] {this.splashViews.backgroundStart, this.splashViews.backgroundEnd});
                        this.splashViews.backgroundView.setImageDrawable(drawable);
                        // Cross-fade is enabled before the transition starts, so the start image
                        // fades out while the end image fades in.
                        drawable.setCrossFadeEnabled(true);
                        drawable.startTransition(500);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void onLanguageEvent(LanguageMessage event) {
        switch (event.getEventType()) {
            case LANGUAGE_ALREADY_LOADED:
                // An already loaded language closes the step at once; a fresh load moves it by
                // completed of total, and LANGUAGE_LOADED also runs onLanguageLoaded.
                this.progressBar.completeStep("ProgressLanguage");
                onLanguageLoaded();
                return;
            case PROGRESS_REPORT:
            case LANGUAGE_LOADED:
                this.progressBar.updateStep("ProgressLanguage", event.completed, event.total);
                if (event.getEventType() == LanguageEvent.LANGUAGE_LOADED) {
                    onLanguageLoaded();
                    return;
                }
                return;
            case LANGUAGE_FAILED:
                // The failure details travel in the event extras under "extralanguageData".
                onLanguageFailed((LanguageData) event.extras.get("extralanguageData"));
                return;
            default:
                return;
        }
    }

    /**
     * Subclasses may move the milestone; createProgressTracker and onProgressEvent both read it
     * here.
     */
    protected int getLogoMilestone() {
        return 50;
    }

    private void onLanguageFailed(LanguageData languageData) {
        // The bar is hidden and progress paused while the popup offers retry or quit; the quit
        // listener is set as the popup owner.
        setProgressBarVisibility(false);
        this.progressBar.pause();
        StringTable tr = BaseApplication.getInstance().getStringTable();
        String errorMessage = languageData.errorMessage;

        LanguageRetryListener retry = new LanguageRetryListener(this, languageData);
        QuitListener quit = new QuitListener(this);

        PopupModel ans = UiManager.getInstance().getPopupFactory().createPopup();
        ans.owner = quit;
        ans.text = errorMessage;
        ans.setButtons(UiManager.getInstance().getPopupFactory().createButton(retry, tr.getConfig().buttonTexts.retry), UiManager.getInstance().getPopupFactory()
            .createButton(quit, tr.getConfig().buttonTexts.quit));
        showPopup(ans);
    }

    private void onLanguageLoaded() {
        this.languageLoaded = true;
        // A login error that arrived during loading is replayed now that the language has loaded.
        if (this.pendingError != null) {
            onServerError(this.pendingError);
        }
    }

    @Override
    public void onStorageStateChanged() {
        super.onStorageStateChanged();
        // Progress pauses when the storage state changes.
        this.progressBar.pause();
    }

    @Override
    public void showLoadingDialog(String mess, Runnable runnable) {
    }

    @Override
    public void onServerError(ServerEvent event) {
        // Before the language loads, Facebook, Google and plain login errors are held, keeping
        // only the latest; any other error goes to the base class. Progress pauses in both cases.
        if (this.languageLoaded) {
            super.onServerError(event);
        } else {
            switch (event.type) {
                case FacebookLoginError:
                case GoogleLoginError:
                case Login:
                    this.pendingError = event;
                    break;
                default:
                    super.onServerError(event);
                    break;
            }
            this.progressBar.pause();
        }
    }

    @Override
    public void onDisconnected(DisconnectEvent msg) {
        super.onDisconnected(msg);
        this.progressBar.pause();
    }

    /** The age-gate screen shows over the loading screen. */
    @Override
    public boolean prepareFragmentTransaction(FragmentTransaction trans, int screenId, Bundle args, MenuRequest mr) {
        // Any other screen id returns false and adds nothing to the transaction.
        if (screenId != AgeGateFragment.SCREEN_ID) {
            return false;
        }
        trans.add(new AgeGateFragment(), null);
        return true;
    }

    @Override
    public void initLayout() {
        // The presenter made here is started in initActivity2 and destroyed in dispose.
        this.screen = AppFactories.INSTANCE.getComponentFactory().createOpeningPresenter(this);
        this.screen.attach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are only dropped when the activity is finishing, so a pause that does not
        // finish keeps loading progress alive.
        if (isFinishing()) {
            if (BaseApplication.getInstance().hasDownloadableLanguage()) {
                LanguageLoader langBus = BaseApplication.getInstance().getLanguageLoader();
                langBus.removeListener(LanguageEvent.LANGUAGE_FAILED, this.activityHelper);
                langBus.removeListener(LanguageEvent.PROGRESS_REPORT, this.activityHelper);
                langBus.removeListener(LanguageEvent.LANGUAGE_LOADED, this.activityHelper);
                langBus.removeListener(LanguageEvent.LANGUAGE_ALREADY_LOADED, this.activityHelper);
            }
            StringTable tr = BaseApplication.getInstance().getStringTable();
            // PROFILE_IMAGE_READY is only added in awaitProfileImage. Removing it here covers
            // both paths.
            tr.removeListener(DownloadEvent.PROFILE_IMAGE_READY, this.activityHelper);
            tr.removeListener(DownloadEvent.MUST_DOWNLOADS_READY, this.activityHelper);
            tr.removeListener(RequestStatus.SUCCEEDED, this.activityHelper);

            ImageDownloader dl = ImageDownloader.getInstance();
            dl.removeListener(DownloadEvent.MUST_DOWNLOADS_READY, this.activityHelper);

            DynamicLinksManager dynamicLinkController = DynamicLinksManager.INSTANCE;
            dynamicLinkController.removeListener(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS, this.activityHelper);
            dynamicLinkController.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this.activityHelper);
            dynamicLinkController.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this.activityHelper);

            this.splashTimer.release();
            this.progressBar.release();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        this.screen.destroy();
    }

    @Override
    protected void attachToApplication() {
        BaseApplication.getInstance().registerActivity(this, false);
    }

    protected void onAccountCheckResult(boolean hasAccount) {
        Logger.log(this, "onProgressBarCounterStop() hasAccount = ", Boolean.valueOf(hasAccount));
        // Event code 102 is reported before the start screen opens.
        EventReporter.report(102, null);
        showStartDialog(hasAccount);
    }

    protected void showStartDialog(boolean hasAccount) {
        // Example: hasAccount false, or a subclass that disallows the account flow, opens screen
        // 8; a logged-in user with the flow allowed opens screen 15. Both clear the back stack.
        if (!hasAccount || !isAccountFlowAllowed()) {
            navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 8).setClearStack(true).build());
        } else {
            navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).setClearStack(true).build());
        }
    }

    private void awaitProfileImage() {

        StringTable tr = BaseApplication.getInstance().getStringTable();
        // An image already there closes the account step at once; otherwise the step waits for
        // PROFILE_IMAGE_READY or the timer's FINISHED, whichever comes first.
        if (tr.isProfileImageReady()) {
            completeProfileImage();
        } else {
            tr.addListener(DownloadEvent.PROFILE_IMAGE_READY, this.activityHelper);
            this.splashTimer.start();
            PerformanceTracer.start("image", null);
        }
    }

    private void createProgressTracker() {
        this.progressBar = new ProgressTracker();
        this.progressBar.addListener(ProgressEvent.COMPLETED, this.activityHelper);
        this.progressBar.addListener(ProgressEvent.MILESTONE, this.activityHelper);
        this.progressBar.setMilestone(getLogoMilestone());
        // Steps are weighted: with a downloadable language the weights sum to 24, so the default
        // step is 2 of 24; without it they sum to 18.
        this.progressBar.addStep( new ProgressStep("ProgressDefault", 2));
        this.progressBar.addStep( new ProgressStep("ProgressApiInit", 4));
        this.progressBar.addStep( new ProgressStep("ProgressAccountInfo", 4));
        this.progressBar.addStep( new ProgressStep("ProgressMustDownloadImages", 5));
        this.progressBar.addStep( new ProgressStep("ProgressDynamicLinks", 2));
        this.progressBar.addStep( new ProgressStep("ProgressAgeGate", 1));
        if (BaseApplication.getInstance().hasDownloadableLanguage()) {
            this.progressBar.addStep( new ProgressStep("ProgressLanguage", 6));
        } else {
            // With no language step, the language counts as loaded from the start and
            // onServerError never holds an error.
            this.languageLoaded = true;
        }
        // isOnRootScreen is empty here and runs once all steps are added.
        isOnRootScreen();
    }

    protected void isOnRootScreen() {
    }

    private void onDownloadEvent(DownloadMessage e) {
        switch (e.getEventType()) {
            case PROFILE_IMAGE_READY:
                // The timer is cancelled so its FINISHED event does not follow the image;
                // profileImageShown still guards a late one.
                this.splashTimer.cancel();
                completeProfileImage();
                return;
            case MUST_DOWNLOADS_READY:
                // Must-download images move the step by completed of total.
                this.progressBar.updateStep("ProgressMustDownloadImages", e.completed, e.total);
                return;
            default:
                return;
        }
    }

    private void completeProfileImage() {
        if (!this.profileImageShown) {
            this.profileImageShown = true;
            PerformanceTracer.stop("image");
            this.progressBar.completeStep("ProgressAccountInfo");
        }
    }

    private void onSplashTimerEvent(TimerMessage event) {
        switch (event.getEventType()) {
            case FINISHED:
                completeProfileImage();
                return;
            default:
                return;
        }
    }

    @Override
    public String getActivityName() {
        return OpeningGenActivity.class.getSimpleName();
    }

    @Override
    protected boolean isBackStackEnabled() {
        return false;
    }

    @Override
    protected boolean shouldFinishOnNavigate() {
        return true;
    }

    private void updateProgressSteps() {
        // Without an account, the account, link and image steps close at once rather than being
        // waited on; the API step closes in every case. The tracker starts only when it reports
        // ready.
        if (!this.hasAccount) {
            this.progressBar.completeStep("ProgressAccountInfo");
            this.progressBar.completeStep("ProgressDynamicLinks");
            this.progressBar.completeStep("ProgressMustDownloadImages");
        }
        this.progressBar.completeStep("ProgressApiInit");
        if (this.progressBar.isReady()) {
            this.progressBar.start();
        }
    }

    @Override
    public void onDataReceived2(BaseMessage msg) {
        if (msg.getKind() == ErrorType.GAME_SETTINGS) {
            // Open game settings count as a rejected age gate, and onConnected then skips its own
            // age-gate check.
            this.gameSettingsOpen = BaseApplication.getInstance().getStringTable().isGameSettingsOpen();
            if (this.gameSettingsOpen) {
                onAgeGateRejected();
            }
        }
        super.onDataReceived2(msg);
    }

    @Override
    public void onConnected(ConnectedMessage msg) {
        super.onConnected(msg);

        // hasAccount is refreshed on every connect, including the one replayed from initActivity2.
        this.hasAccount = msg.isLoggedIn();
        // With an error, only the age-gate step closes and the tracker is not started from this
        // path.
        if (msg.getError() == null) {
            clearAgeGate();
            updateProgressSteps();
            if (this.hasAccount) {
                awaitProfileImage();
            }

            if (!this.gameSettingsOpen) {

                DeviceUtils device = DeviceUtils.getInstance();

                // Example: a stored status of 0 with the server forcing the age gate marks the
                // device as status 1 and leaves the age-gate step open; every other case,
                // including no device or no stored status, closes the step now.
                boolean post16YearsOldVerified = device != null && device.hasAgeGateStatus();

                // 3 is used when the device holds no age gate status
                int ageGateStatus = post16YearsOldVerified ? device.getAgeGateStatus() : 3;

                boolean isAgeGateForcedServer = LaunchState.getInstance().isAgeGateForced();
                boolean directSendToConfirmed = isAgeGateForcedServer && ageGateStatus == 0;
                if (post16YearsOldVerified && directSendToConfirmed) {
                    device.setAgeGateStatus(1);
                } else {
                    startAgeGateProgress();
                }

            }

        } else {
            startAgeGateProgress();

        }

    }

    @Override
    public void clearAgeGate() {

        super.clearAgeGate();

        unsubscribeMessages(StateMachineMessageType.SM_AGE_GATE_REJECTED, StateMachineMessageType.SM_SHOW_AGE_GATE, StateMachineMessageType.SM_AGE_GATE_VERIFIED);

    }

    @Override
    public boolean tryShowPopup(PopupModel model, boolean displayPopup) {
        // With displayPopup false the popup is dropped and false returned; only true reaches the
        // base class.
        if (displayPopup) {
            boolean ret = super.tryShowPopup(model, displayPopup);
            return ret;

        }

        return false;

    }

    @Override
    protected void onAgeGateVerified(AgeGateVerifiedMessage msg) {
        // Verification closes the age-gate step.
        startAgeGateProgress();
    }

    private void startAgeGateProgress() {
        this.progressBar.completeStep("ProgressAgeGate");
    }

}
