/*
 * Sits between the /me response and the caller's callback. An error goes to handleRequestError
 * with a fallback holding the response. A non-null user is cached in userDetails before the
 * callback runs.
 */
package alnovio;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookManager manager;
    final GraphRequest.GraphJSONObjectCallback callback;

    MeRequestCallback(FacebookManager manager, GraphRequest.GraphJSONObjectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCompleted(final JSONObject user,
                            GraphResponse graphResponse) {
        Logger.log(manager.logTag, "getMe onCompleted");
        FacebookRequestError facebookRequestError = graphResponse.getError();
        // An error response neither updates the cache nor reaches the callback here.
        if (facebookRequestError != null) {
            manager.handleRequestError(facebookRequestError, new MeErrorRetryCallback(this, user, graphResponse));
            return;
        }
        // A null user with no error is dropped without calling the callback.
        if (user != null) {
            Logger.log(manager.logTag, ">>>>>> Received user details successfully.", "user=", user);
            FacebookManager.userDetails = user;
            if (callback != null) {
                callback.onCompleted(user, graphResponse);
            }

        }
    }
}
