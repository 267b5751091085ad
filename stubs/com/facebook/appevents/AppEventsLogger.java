/*
 * Stand-in for the Facebook SDK's AppEventsLogger: app activation events are not sent anywhere;
 * the stand-in only records whether the app is active.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private static boolean active;

    public static synchronized void activateApp(Context context, String applicationId) {
        active = true;
    }

    public static synchronized void deactivateApp(Context context, String applicationId) {
        active = false;
    }

    public static synchronized boolean isActive() {
        return active;
    }
}
