/*
 * Stand-in for the Facebook SDK's AppEventsLogger: app activation events are not sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }

    public static void deactivateApp(Context context, String applicationId) {
    }
}
