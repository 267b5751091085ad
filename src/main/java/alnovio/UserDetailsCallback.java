/*
 * Finishes login after /me. A user is cached, that user's app requests are deleted, and success
 * goes to the manager's login listener and then the optional callback. A null user is reported as
 * a failure to both.
 */
package alnovio;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class UserDetailsCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookManager manager;
    final LoginCallback callback;

    UserDetailsCallback(FacebookManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCompleted(final JSONObject user, GraphResponse graphResponse) {
        if (user != null) {

                Logger.log(manager.logTag, ">>>>>> Received user details successfully.", "user=", user);
                FacebookManager.userDetails = user;
                // deleteAppRequests reads the id from userDetails, so the cache is set first.
                manager.deleteAppRequests();

                if (AccessToken.getCurrentAccessToken().toString() == null) {
                    manager.reportFatalError("Access token not found for user.");
                    if (callback != null) {
                        callback.onError(new FacebookException("Access token not found for user."));
                    }
                    return;
                }

                manager.notifyLoginResult(true);
                if (callback != null) {
                    callback.onSuccess();
                }
        } else {
            Logger.log(manager.logTag, ">>>>>> FAILED receiving user details.", "user=", user);
            // reportFatalError reaches the login listener as a non-cancel failure. Only the
            // callback gets the response text, inside its exception.
            manager.reportFatalError(graphResponse.toString());
            if (callback != null) {
                callback.onError(new FacebookException(graphResponse.toString()));
            }
        }
    }
}
