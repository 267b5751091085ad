/*
 * Stand-in for the Facebook SDK's GraphResponse: the answer to one stand-in Graph request.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public final JSONObject getJSONObject() {
        return jsonObject;
    }

    public final FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Fixed at 200, or 400 on error; the SDK gives the connection's code.
        return "{Response: responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + jsonObject + ", error: " + error + "}";
    }
}
