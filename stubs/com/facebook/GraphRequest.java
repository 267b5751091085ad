/*
 * Stand-in for the Facebook SDK's GraphRequest. Nothing goes to Facebook: the stand-in answers
 * from the local user (AccessToken, StandIn.localUser) and the request itself. /me gives the user,
 * the app-request and invitable-friend lists are empty, a POST gives a new object id and a DELETE
 * succeeds. Without a token every request answers a login error. Callbacks run on the main looper.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final AtomicInteger nextObjectId = new AtomicInteger(1);

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
    }

    public static GraphRequest newDeleteObjectRequest(AccessToken accessToken, String id, Callback callback) {
        return new GraphRequest(accessToken, id, null, HttpMethod.DELETE, callback);
    }

    /**
     * Runs each request on its own, where the SDK sends them as one batch.
     */
    public static void executeBatchAsync(GraphRequest... requests) {
        for (GraphRequest request : requests) {
            request.executeAsync();
        }
    }

    public final Bundle getParameters() {
        return parameters;
    }

    /**
     * Returns nothing, where the SDK returns the task that runs the request.
     */
    public final void executeAsync() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = executeAndWait();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    public final GraphResponse executeAndWait() {
        // Without a token this fails at once with a LOGIN_RECOVERABLE error, while the SDK sends
        // the request without one and lets Graph answer.
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError(
                    FacebookRequestError.Category.LOGIN_RECOVERABLE, "An active access token must be used", null, null));
        }
        try {
            return new GraphResponse(answer(), null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(
                    FacebookRequestError.Category.OTHER, e.getMessage(), null, null));
        }
    }

    /**
     * Parameters such as fields are ignored: a GET of me gives the whole local user, where Graph
     * gives only the requested fields.
     */
    private JSONObject answer() throws JSONException {
        String path = graphPath == null ? "" : graphPath;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        JSONObject user = StandIn.localUser();
        JSONObject result = new JSONObject();
        if (httpMethod == HttpMethod.DELETE) {
            result.put("success", true);
        } else if (httpMethod == HttpMethod.POST) {
            result.put("id", user.getString("id") + "_" + nextObjectId.getAndIncrement());
        } else if (path.equals("me") || path.equals(user.getString("id"))) {
            result = user;
        } else {
            // Lists (app requests, invitable friends...): this machine has no Facebook friends.
            result.put("data", new JSONArray());
        }
        return result;
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", httpMethod: " + httpMethod + ", parameters: " + parameters + "}";
    }
}
