/*
 * Stand-in for the Facebook SDK's GameRequestDialog. No dialog is drawn: show() reports, on the
 * main looper, that the request was sent (an error when nobody is signed in).
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StandIn;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {

    public static final class Result {
    }

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(final GameRequestContent content) {
        final FacebookCallback<Result> target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    target.onError(new FacebookException("No signed-in user to send the request"));
                    return;
                }
                target.onSuccess(new Result());
            }
        });
    }
}
