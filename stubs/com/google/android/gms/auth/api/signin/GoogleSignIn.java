/*
 * Stand-in for Google Play services' Google sign-in (the SDK is not part of this build). Sign-in
 * asks nothing and hands back the local user of this machine (the OS user name); signOut forgets
 * it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static synchronized GoogleSignInAccount signIn(Context context) {
        if (account == null) {
            String name = System.getProperty("user.name", "player");
            String id = String.valueOf(Math.abs(name.hashCode()));
            account = new GoogleSignInAccount(id, name, "local-google-" + id);
        }
        return account;
    }

    public static synchronized void signOut(Context context) {
        account = null;
    }
}
