/*
 * Stand-in for the Facebook SDK's FacebookSdk: initialisation (which, as in the SDK, loads the
 * access token kept from an earlier process); the application id is not kept.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
        applicationContext = context.getApplicationContext();
        AccessToken.load(applicationContext);
    }

    /** The context given to sdkInitialize, or null before it. */
    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setApplicationId(String id) {
    }
}
