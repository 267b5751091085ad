/*
 * A retry holder for a failed /me request. When run, it hands the original user and response,
 * unchanged, to the wrapped callback.
 */
package alnovio;

import com.facebook.GraphResponse;

import org.json.JSONObject;

class MeErrorRetryCallback implements ErrorFallback {
    final MeRequestCallback parent;
    final JSONObject user;
    final GraphResponse response;

    MeErrorRetryCallback(MeRequestCallback parent, JSONObject user, GraphResponse response) {
        this.parent = parent;
        this.user = user;
        this.response = response;
    }

    @Override
    public void retry() {
        if (parent.callback != null) {
            parent.callback.onCompleted(user, response);
        }
    }
}
