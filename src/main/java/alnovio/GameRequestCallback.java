/*
 * Reports the result of the request dialog opened by GameRequestSender to that sender's listener.
 * Errors first pass through the manager, whose fallback is GameRequestErrorCallback.
 */
package alnovio;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

/**
 * A successful send is logged and told to the listener (onSuccess). Cancel maps to UserCanceled,
 * and errors go to handleServiceException.
 */
class GameRequestCallback implements FacebookCallback {
    final GameRequestSender parent;

    GameRequestCallback(GameRequestSender parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        // The SDK passes the result as Object. It is a dialog result here because
        // GameRequestSender registers this callback on the dialog.
        handleResult((GameRequestDialog.Result) result);
    }

    public void handleResult(GameRequestDialog.Result result) {
        Logger.log(parent.manager.logTag, ">>>>>> GameRequestContent onSuccess()");
        if (parent.listener != null) {
            parent.listener.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        Logger.log(parent.manager.logTag, ">>>>>> GameRequestContent onCancel()");
        if (parent.listener != null) {
            parent.listener.onError(FacebookError.UserCanceled);
        }
    }

    @Override
    public void onError(FacebookException exception) {
        Logger.log(parent.manager.logTag, ">>>>>> GameRequestContent error: " + exception);
        // The listener hears ActionFailed only through the fallback. The fallback runs for
        // non-service exceptions, or for service exceptions that carry no request error.
        parent.manager.handleServiceException(exception, new GameRequestErrorCallback(this));
    }
}
