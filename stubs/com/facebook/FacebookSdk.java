/*
 * Stand-in for the Facebook SDK's FacebookSdk: initialisation and the application id.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;
    private static String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }
}
