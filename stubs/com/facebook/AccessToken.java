/*
 * Stand-in for the Facebook SDK's AccessToken: the token of the local user once the stand-in login
 * has run, with the permissions granted so far. Changes are reported to the live trackers and, as
 * the SDK does, kept in the app's preferences once the SDK is initialised, for the next process.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessTokenManager.SharedPreferences";

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        Context context = FacebookSdk.getApplicationContext();
        if (context != null) {
            SharedPreferences.Editor kept = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear();
            if (token != null) {
                kept.putString("token", token.token).putString("userId", token.userId).putStringSet("permissions", token.permissions);
            }
            kept.apply();
        }
        AccessTokenTracker.notifyChanged(old, token);
    }

    /** The token kept by an earlier process becomes the current one (sdkInitialize). */
    static synchronized void load(Context context) {
        SharedPreferences kept = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (current == null && kept.contains("token")) {
            current = new AccessToken(kept.getString("token", null), kept.getString("userId", null),
                    kept.getStringSet("permissions", Collections.<String>emptySet()));
        }
    }

    /** Nothing expires in the stand-in, so a refresh keeps the current token. */
    public static void refreshCurrentAccessTokenAsync() {
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " permissions:" + permissions + "}";
    }
}
