/*
 * Handles the publish-permission login started by AccessTokenChangeTracker. Success resumes a
 * pending write request. Every outcome sets alreadyConnected, so the tracker does not ask again.
 */
package alnovio;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class PublishLoginCallback implements FacebookCallback {
    final AccessTokenChangeTracker tracker;

    PublishLoginCallback(AccessTokenChangeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginSuccess((LoginResult) result);
    }

    public void handleLoginSuccess(LoginResult result) {
        // Runs before the flag is set and has an effect only when requestWritePermission3 left a
        // request pending.
        tracker.outer.continuePublish();
        Logger.log(tracker.outer.logTag, "Facebook login onSuccess - PublishPermissions");
        tracker.outer.alreadyConnected = true;
    }


    @Override
    public void onCancel() {
        Logger.log(tracker.outer.logTag, "onCancel in PublishPermissions");
        tracker.outer.alreadyConnected = true;
    }

    @Override
    public void onError(final FacebookException exception) {
        Logger.log(tracker.outer.logTag, "Facebook login onError PublishPermissions:" + exception);
        tracker.outer.alreadyConnected = true;
    }
}
