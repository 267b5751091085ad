/*
 * Stand-in for the Facebook SDK's LoginManager. Sign-in hands back the local user of this machine
 * (StandIn.localUser) at once: the current token gets the permissions asked for, added to those
 * already granted, and the registered callback hears onSuccess on the main looper.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.StandIn;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Collection<String> permissions) {
        final FacebookCallback<LoginResult> target;
        synchronized (this) {
            target = callback;
        }
        Set<String> granted = new HashSet<String>();
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            granted.addAll(current.getPermissions());
        }
        if (permissions != null) {
            granted.addAll(permissions);
        }
        final AccessToken token;
        if (current != null && current.getPermissions().containsAll(granted)) {
            // Everything asked for is held already: the token stays as it is.
            token = current;
        } else {
            String userId = StandIn.localUser().optString("id");
            token = new AccessToken("local-" + userId, userId, granted);
            AccessToken.setCurrentAccessToken(token);
        }
        if (target != null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    target.onSuccess(new LoginResult(token));
                }
            });
        }
    }
}
