/*
 * Stand-in for Google Play services' Google sign-in (the SDK is not part of this build). Sign-in
 * asks nothing and hands back the local user of this machine (the OS user name); as in the SDK,
 * the signed-in account is kept in the app's preferences for the next process.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {

    private static final String PREFERENCES = "com.google.android.gms.signin";

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences kept = kept(context);
        if (account == null && kept.contains("id")) {
            account = new GoogleSignInAccount(kept.getString("id", null), kept.getString("name", null), kept.getString("idToken", null));
        }
        return account;
    }

    public static synchronized GoogleSignInAccount signIn(Context context) {
        if (getLastSignedInAccount(context) == null) {
            String name = System.getProperty("user.name", "player");
            String id = String.valueOf(Math.abs(name.hashCode()));
            account = new GoogleSignInAccount(id, name, "local-google-" + id);
            kept(context).edit().putString("id", id).putString("name", name).putString("idToken", account.getIdToken()).apply();
        }
        return account;
    }

    private static SharedPreferences kept(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
