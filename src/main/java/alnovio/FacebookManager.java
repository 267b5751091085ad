/*
 * Drives the app's Facebook session for one host activity. initialize sets up the CallbackManager
 * and token tracker. Login either reuses the current token and fetches /me, or opens the
 * read-permission login. Posting, invites and friend loading are submitted to SocialLoginManager
 * as connect requests, and their listeners act after login. User details are cached in the static
 * userDetails, which the callbacks share. Graph requests are started on the main thread, and
 * request errors become token refreshes, reports or popups.
 */
package alnovio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telletia.infra.application.BaseApplication;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.FacebookServiceException;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class FacebookManager {
    static final String logTag = FacebookManager.class.getSimpleName();

    /**
     * Fixed mobile-site Uri that OpenUrlAction opens from error popups.
     */
    static final Uri facebookUri = Uri.parse("http://m.facebook.com");

    /**
     * Host activity. onResume replaces it and onDestroy clears it. Login, the invite dialog and
     * OpenUrlAction all dereference it.
     */
    PopupContext activity;
    private LoginResultListener loginListener;
    CallbackManager callbackManager;
    /**
     * Last callback given to loginWithCallback; AccessTokenChangeTracker reuses it to log in again
     * after the token is cleared.
     */
    LoginCallback loginCallback;
    GameRequestDialog gameRequestDialog;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Set at initialize when a token exists, and by every outcome of the publish login; logout2
     * clears it. AccessTokenChangeTracker checks it before both its re-login and its publish
     * request.
     */
    boolean alreadyConnected;
    private PermissionRequester writePermissionRequest;
    /**
     * Set when a write-permission request starts and cleared by continuePublish, so the grant is
     * delivered at most once per request.
     */
    private boolean pendingPublish;
    /**
     * Static cache of the /me result, filled by MeRequestCallback and UserDetailsCallback. While
     * it is null, finalizeLogin2 fetches the details again.
     */
    static JSONObject userDetails;
    final FacebookPublisher permissionFlow = new FacebookPublisher(this);

    /**
     * Does nothing unless a write request is pending and has a listener. The flag is cleared
     * before onGranted, so a second success does not grant twice.
     */
    final void continuePublish() {
        if (!pendingPublish || writePermissionRequest == null || writePermissionRequest.listener == null)
            return;
        Logger.log(logTag, "We received publish permission and continue to publish process");
        pendingPublish = false;
        writePermissionRequest.listener.onGranted();
    }

    FacebookManager() {
    }

    /**
     * callbackManager and activity must be set before login or any dialog is used.
     * alreadyConnected is read before the tracker is built, because the tracker reads that flag on
     * every token change.
     */
    void initialize(PopupContext activity, Bundle savedInstanceState, LoginResultListener listener) {
        this.activity = activity;
        loginListener = listener;
        callbackManager = CallbackManager.Factory.create();
        alreadyConnected = isLoggedIn();
        accessTokenTracker = new AccessTokenChangeTracker(this);
    }

    @SuppressWarnings("UnusedParameters")
    void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Takes the resumed activity as the new host and activates app-event logging when the config
     * allows it.
     */
    void onResume(PopupContext activity) {
        this.activity = activity;
        activateApp2(activity.getActivity());
    }

    void onDestroy() {
        deactivateApp(activity.getActivity());
        activity = null;
    }

    /**
     * Nothing in this class restarts tracking, so after onStop this manager no longer sees token
     * changes.
     */
    void onStop() {
        accessTokenTracker.stopTracking();
    }

    /**
     * With no current token, logout2 resets the flag and the cached details before the SDK
     * application id is set from config.
     */
    void setAppConfig(AppConfig config) {
        if (isLoggedIn() == false) {
            logout2();
        }

        FacebookSdk.setApplicationId(config.appId);
    }

    void login() {
        loginWithCallback(null);
    }

    /**
     * With a token, an async refresh is started but not awaited, and login goes straight on to
     * finalizeLogin2. Without one, FacebookLoginCallback is registered and the read-permission
     * login opens on the activity.
     */
    void loginWithCallback(final LoginCallback callback) {
        loginCallback = callback;
        AccessToken fb_t = AccessToken.getCurrentAccessToken();
        if (fb_t != null) {
            AccessToken.refreshCurrentAccessTokenAsync();
            Logger.log(logTag, "Facebook login - already FB login");
            finalizeLogin2(callback);
        } else {
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookLoginCallback(this, callback));
            LoginManager.getInstance().logInWithReadPermissions(activity.getActivity(), getReadPermissions());
        }
    }

    /**
     * pendingPublish and writePermissionRequest are left unchanged.
     */
    void logout2() {
        Logger.log(logTag, "logout()");
        alreadyConnected = false;
        LoginManager.getInstance().logOut();
        userDetails = null;
    }

    /**
     * A null data object is rejected with an error log. Otherwise the post itself is left to
     * PublishAfterLoginListener, which SocialLoginManager runs for a connect request.
     */
    public void publishPost(FacebookFeedPostData data,
                            PublishCallback callback) {
        Logger.log(logTag, "brag()", "params=", data, "callback=",
                callback);
        if (data == null) {
            Logger.logError(logTag, ">>>>>> FacebookFeedPostData object cannot be null. Nothing will be published.");
            return;
        }
        SocialLoginManager.getInstance().submit(
                FacebookRequests.connect(1,
                        new PublishAfterLoginListener(this, callback, data)));
    }

    /**
     * Activation needs a string table, an app config with events enabled and an app id. If any of
     * these is missing, the call is skipped silently; deactivateApp applies the same test.
     */
    private void activateApp2(Context con) {
        Logger.log(logTag, "activateApp()", "Context=", con);
        StringTable stringTable = BaseApplication.getInstance().getStringTable();
        if (stringTable != null) {
            AppConfig appConfig = stringTable.getAppConfig();
            if (appConfig != null && appConfig.eventsEnabled && appConfig.appId != null) {
                AppEventsLogger.activateApp(con, appConfig.appId);
            }
        }
    }

    private void deactivateApp(Context con) {
        Logger.log(logTag, "deActivateApp()", "Context=", con);
        StringTable stringTable = BaseApplication.getInstance().getStringTable();
        if (stringTable != null) {
            AppConfig appConfig = stringTable.getAppConfig();
            if (appConfig != null && appConfig.eventsEnabled && appConfig.appId != null) {
                AppEventsLogger.deactivateApp(con, appConfig.appId);
            }
        }
    }

    public static boolean hasPermission(String permission) {
        return isLoggedIn() && AccessToken.getCurrentAccessToken().getPermissions().contains(permission);
    }

    /**
     * Every listed permission must be granted. An empty collection counts as granted when a token
     * exists.
     */
    public static boolean hasPermissions(Collection<String> permissions) {
        return isLoggedIn() && AccessToken.getCurrentAccessToken().getPermissions().containsAll(permissions);
    }

    public void inviteFriends(String title, String message, String filters,
                              Bundle extraData, List<String> selectedFriendIds, String FBObjectId,
                              ErrorListener listener) {
        showInviteDialog2(title, message, filters, extraData, selectedFriendIds, FBObjectId, listener);
    }

    public void inviteFriends(String title, String message,
                              List<String> selectedFriendIds, String FBObjectId, ErrorListener listener) {
        showInviteDialog2(title, message, null, null, selectedFriendIds, FBObjectId, listener);
    }

    public void inviteFriendsNoData(final String title, final String message,
                                    List<String> selectedFriendIds, String FBObjectId, ErrorListener listener) {
        inviteFriendsWithData(title, message, null, null, selectedFriendIds, FBObjectId, listener);
    }

    /**
     * The caller's listener is wrapped in an ErrorForwarder built with this manager, and the
     * invite flow reports to that wrapper.
     */
    public void inviteFriendsWithData(final String title, final String message,
                                      final String filters, final Bundle extraData,
                                      List<String> selectedFriendIds, String FBObjectId, ErrorListener listener) {
        final ErrorForwarder errorForwarder = new ErrorForwarder(this, listener);
        inviteFriends(title, message, filters, extraData, selectedFriendIds, FBObjectId, errorForwarder);
    }

    /**
     * A read request whose permissions are all granted only gets onAlreadyGranted. A write
     * request, or a read request missing a permission, starts a PermissionRequester constructed
     * with false and wrapped in PermissionRequestCallback.
     */
    void requestPermissions(boolean write, PermissionResultListener listener, List<String> permissions) {
        Logger.log(logTag, "requestCustomPermission()", "enforce=", write, "listener=", listener, "permissions=", TextUtils.join(", ", permissions));

        if (!write && hasPermissions(permissions)) {
            Logger.log(logTag, ">>> user already have this permission!");
            listener.onAlreadyGranted();
        } else {
            Logger.log(logTag, ">>> requesting permission...");
            new PermissionRequester(this, false, permissions, new PermissionRequestCallback(this, listener)).run();
        }
    }

    public void requestWritePermission2(PermissionResultListener listener) {
        requestWritePermission3(false, listener);
    }

    /**
     * Unless enforce is set, an existing publish grant goes straight to onAlreadyGranted.
     * Otherwise the requester is kept in writePermissionRequest, so continuePublish can reach its
     * listener after the publish login.
     */
    private void requestWritePermission3(boolean enforce, final PermissionResultListener listener) {
        Logger.log(logTag, "requestWritePermission()", "enforce=", enforce, "listener=", listener);
        if (!enforce && hasPermissions(getPublishPermissions())) {
            Logger.log(logTag, "user already have write permission!");
            listener.onAlreadyGranted();
        } else {
            Logger.log(logTag, "requesting write permission...");
            pendingPublish = true;
            writePermissionRequest = new PermissionRequester(this, true, getPublishPermissions(), new PermissionRequestCallbackAlt(this, listener));
            writePermissionRequest.run();
        }
    }

    /**
     * Login, publish and game request results are delivered only through this forward to
     * callbackManager.
     */
    void onActivityResult3(int requestCode, int resultCode, Intent data) {
        Logger.log(logTag, "onActivityResult()", "requestCode=", requestCode,
                "resultCode=", resultCode, "data=", data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initializes the SDK on first use with the application context, so static callers can check
     * for a token. Both branches return whether a current token exists.
     */
    static boolean isLoggedIn() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(BaseApplication.getInstance().getApplicationContext());
            AccessToken fb_t = AccessToken.getCurrentAccessToken();
            return fb_t != null;
        } else {
            AccessToken fb_t = AccessToken.getCurrentAccessToken();
            return fb_t != null;
        }
    }

    public static JSONObject getUserDetails() {
        return userDetails;
    }

    public static String getAccessToken() {
        return isLoggedIn() ? AccessToken.getCurrentAccessToken().getToken() : null;
    }

    static void dispose3() {
        Logger.log(logTag, "dispose()");
        userDetails = null;
    }

    public void getInevitableFriendsList2(final InvitableFriendsListener listener) {
        Logger.log(logTag, "getInevitableFriendsList()");
        SocialLoginManager.getInstance().submit(
                FacebookRequests.connect(1,
                        new InvitableFriendsLoader(this, listener)));
    }

    private List<String> getReadPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        permissions.add("user_friends");
        return permissions;
    }

    final List<String> getPublishPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        return permissions;
    }

    /**
     * Only the friend ids, object id, title and listener reach GameRequestSender, and the title
     * becomes the request message.
     */
    private void showInviteDialog2(String title, String message,
                                   String filters, Bundle extraData, List<String> selectedFriendIds,
                                   String FBObjectId, ErrorListener
                                           listener) {
        Logger.log(logTag, "showInviteDialog()", "title=", title, "message=", message, "data=", filters, "params=", extraData, "friendsIds=", selectedFriendIds, "listener=", listener, "FBObjectId=", FBObjectId);
        SocialLoginManager.getInstance().submit(
                FacebookRequests.connect(1,
                        new GameRequestSender(this, listener, selectedFriendIds, FBObjectId, title)));
    }

    /**
     * Cached details report success at once without calling the callback. A current token fetches
     * /me through UserDetailsCallback. No token reports a fatal error to the login listener.
     */
    void finalizeLogin2(final LoginCallback callback) {
        Logger.log(logTag, "finalizeLogin()");
        if (userDetails != null) {
            Logger.log(logTag, "Already have user details.", "user=", userDetails);
            notifyLoginResult(true);
        } else if (isLoggedIn() == true) {
            getMe(new UserDetailsCallback(this, callback));
        } else
            reportFatalError("This is a fatal exception! We've received that the state of the session is OPENED but we don't have any active session in hand.");
    }

    /**
     * executeRequest2 with false runs the request through executeAsync. MeRequestCallback filters
     * out errors before the given callback sees the user.
     */
    private void getMe(final GraphRequest.GraphJSONObjectCallback callback) {
        Logger.log(logTag, "getMe request");
        executeRequest2(GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new MeRequestCallback(this, callback)), false);
    }

    /**
     * Lists the app requests for the id in the cached details, so userDetails must already be set;
     * AppRequestsCallback deletes what it finds.
     */
    final void deleteAppRequests() {
        GraphRequest graphRequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), userDetails.optString("id") + "/apprequests", new AppRequestsCallback(this));
        graphRequest.executeAsync();
    }

    void reportFatalError(String text) {
        notifyLoginError(new Exception(text));
    }

    void notifyLoginResult(boolean loggedIn) {
        if (loginListener != null) {
            loginListener.onLoginResult(1, false, loggedIn);
        }
    }

    /**
     * A cancel is recognised by the SDK's cancel exception type and passed to onLoginFailed as a
     * flag.
     */
    void notifyLoginError(Exception exception) {
        boolean cancelled = exception instanceof FacebookOperationCanceledException;
        if (loginListener != null) {
            loginListener.onLoginFailed(1, cancelled);
        }
    }

    /**
     * Requests are started from the main thread: on it the request runs at once, otherwise a task
     * is posted there. The class lock serializes only this dispatch.
     */
    static synchronized void executeRequest2(final GraphRequest request, final boolean async) {
        Logger.log(logTag, "executeRequest()", "request=", request, "useAsyncTask=", async);

        if (ThreadChecker.isMainThread(Thread.currentThread())) {
            Logger.log(logTag, ">>> We're on main thread, executing...");
            runRequest(request, async);
        } else {
            Logger.log(logTag, ">>> Going onto main thread to execute...");
            BaseApplication.getInstance().runOnMainThread(new ExecuteRequestTask(request, async));
        }
    }

    @SuppressWarnings("NullableProblems")
    static void runRequest(GraphRequest request, boolean async) {
        if (async) {
            GraphRequest.executeBatchAsync(request);
        } else
            request.executeAsync();
    }

    /**
     * Linked means the stored Facebook URL contains the URL built for the current user. A missing
     * current URL or stored URL gives false.
     */
    public static boolean isCurrentUserLinked() {
        String currentProfileUrl = getProfileUrl();
        if (currentProfileUrl == null) {
            return false;
        }
        BaseApplication app = BaseApplication.getInstance();
        String userFacebookUrl = app.getStringTable().getFacebookUrl();
        if (userFacebookUrl == null) {
            return false;
        }

        return userFacebookUrl.contains(currentProfileUrl);
    }

    /**
     * Replaces {UID} in the configured format with the cached id, or with the session uid when
     * that id is empty. For example, profile/{UID} with id 42 gives profile/42. With no cached
     * details the result is null.
     */
    public static String getProfileUrl() {
        BaseApplication app = BaseApplication.getInstance();
        JSONObject user = getUserDetails();
        if (user != null) {
            String uid = user.optString("id");
            if (TextUtils.isEmpty(uid))
                uid = app.getStringTable().getSession().getUid();
            if (uid != null) {
                AppConfig config = app.getStringTable().getAppConfig();
                String url = config.profileUrlFormat.replace("{UID}", uid);
                return url;
            }
        }
        return null;
    }

    /**
     * A service exception carries a request error and goes to handleRequestError. Any other
     * exception skips the popup and runs the fallback, if there is one.
     */
    void handleServiceException(Exception ex, ErrorFallback retryAction) {
        Logger.logError(logTag, ex, "handleFacebookServiceException");
        if (ex instanceof FacebookServiceException) {
            FacebookServiceException serviceException = (FacebookServiceException) ex;
            FacebookRequestError facebookRequestError = serviceException.getRequestError();
            handleRequestError(facebookRequestError, retryAction);
        } else if (retryAction != null) {
            retryAction.retry();
        }
    }

    /**
     * A null error only runs the fallback. Otherwise the fallback never runs. OTHER and TRANSIENT
     * get an OK button that opens the mobile site, LOGIN_RECOVERABLE starts a token refresh, and
     * every other category is reported.
     */
    void handleRequestError(FacebookRequestError facebookRequestError, ErrorFallback retryAction) {

        Logger.log(logTag, "handleFacebookRequestError - facebookRequestError: ", facebookRequestError);
        if (facebookRequestError == null) {
            Logger.log(logTag, "facebookRequestError null");
            if (retryAction != null) {
                retryAction.retry();
            }
            return;
        }

        OpenUrlAction action = null;
        Logger.log(logTag, "facebook error  Category: " + facebookRequestError.getCategory());
        switch (facebookRequestError.getCategory()) {
            case OTHER:
            case TRANSIENT:
                action = new OpenUrlAction(this);
                break;
            case LOGIN_RECOVERABLE:
                AccessToken.refreshCurrentAccessTokenAsync();
                break;
            default:
                BaseApplication.reportException(facebookRequestError.getException());
                break;
        }

        // Without a user-facing message no popup is queued, even when an action was built.
        if (facebookRequestError.getErrorUserMessage() == null || facebookRequestError.getErrorUserMessage().isEmpty()) {
            return;
        }

        PopupModel popup = ProtocolRegistry.getInstance().getPopupFactory().createPopup();
        popup.setTexts(facebookRequestError.getErrorUserTitle(), null, facebookRequestError.getErrorUserMessage());
        if (action != null) {
            PopupButton button = ProtocolRegistry.getInstance().getPopupFactory().createButton(action, BaseApplication.getInstance().getStringTable().getString("BUTTON_OK"));
            popup.setButtonArray(new PopupButton[]{button});
        }
        PopupService.getInstance().enqueue(popup);
    }
}
