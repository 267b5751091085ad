/*
 * Stand-in for the Facebook SDK (not part of this build): the shared state of the stand-in classes
 * in com.facebook. Sign-in hands back a local user of this machine (the OS user name); Graph
 * calls answer from that user and the request; results are delivered on the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandIn {

    private StandIn() {
    }

    /** The local user of this machine, as a Graph user object (id, name). */
    public static JSONObject localUser() {
        String name = System.getProperty("user.name", "player");
        JSONObject user = new JSONObject();
        try {
            user.put("id", String.valueOf(Math.abs(name.hashCode())));
            user.put("name", name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    /** Runs the task on the main looper, after the current one. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
