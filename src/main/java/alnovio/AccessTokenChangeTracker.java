/*
 * Reacts to SDK access-token changes for a FacebookManager. When a connected user's token is
 * cleared, it starts login again with the stored login callback. When a manager that has a token
 * but is not yet connected has an activity, it asks for publish permissions, and
 * PublishLoginCallback handles the result.
 */
package alnovio;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.LoginManager;

class AccessTokenChangeTracker extends AccessTokenTracker {
    final FacebookManager outer;

    AccessTokenChangeTracker(FacebookManager outer) {
        this.outer = outer;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        Logger.log(outer.logTag, "onCurrentAccessTokenChanged ->>>>>> old token" + oldAccessToken + " new token: " + currentAccessToken );
        Logger.log(outer.logTag, "mIsAlreadyConnected state : " + outer.alreadyConnected);

        // A change from a token to no token while connected counts as a lost session. With no
        // current token, loginWithCallback opens the read-permission login again.
        if (oldAccessToken != null && currentAccessToken == null && outer.alreadyConnected) {
            outer.loginWithCallback(outer.loginCallback);
        }

        // Every new non-null token is passed on to SocialLoginManager.
        if (SocialLoginManager.getInstance() != null && currentAccessToken != null) {
            SocialLoginManager.getInstance().updateToken(1, currentAccessToken.getToken());
        }

        // alreadyConnected is set by every PublishLoginCallback outcome, so this publish request
        // is made at most once until logout2 clears the flag.
        if (outer.alreadyConnected == false && FacebookManager.isLoggedIn() && outer.activity != null) {
            LoginManager.getInstance().registerCallback(outer.callbackManager,
                    new PublishLoginCallback(this));
            LoginManager.getInstance().logInWithPublishPermissions(outer.activity.getActivity(), outer.getPublishPermissions());
        }
    }
}
