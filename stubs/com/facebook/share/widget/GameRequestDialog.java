/*
 * Stand-in for the Facebook SDK's GameRequestDialog. No dialog is drawn: show() reports, on the
 * main looper, that the request was sent to the given recipients (an error when nobody is
 * signed in).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StandIn;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {

    public static final class Result {
        private final String requestId;
        private final List<String> to;

        Result(String requestId, List<String> to) {
            this.requestId = requestId;
            this.to = to;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return to;
        }
    }

    private static int nextRequestId = 1;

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
                List<String> to = content.getTo() == null || TextUtils.isEmpty(content.getTo())
                        ? new ArrayList<String>() : Arrays.asList(content.getTo().split(","));
                String id;
                synchronized (GameRequestDialog.class) {
                    id = String.valueOf(nextRequestId++);
                }
                target.onSuccess(new Result(id, to));
            }
        });
    }
}
