/*
 * Stand-in for the Facebook SDK's ShareDialog. No dialog is drawn: show() reports, on the main
 * looper, a new post id of the local user (an error when nobody is signed in).
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StandIn;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {

    private static int nextPostId = 1;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** The stand-in shows feed content only. */
    public static boolean canShow(Class<?> contentType) {
        return ShareFeedContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareFeedContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token == null) {
                    target.onError(new FacebookException("No signed-in user to share"));
                    return;
                }
                String id;
                synchronized (ShareDialog.class) {
                    id = token.getUserId() + "_" + nextPostId++;
                }
                target.onSuccess(new Sharer.Result(id));
            }
        });
    }
}
