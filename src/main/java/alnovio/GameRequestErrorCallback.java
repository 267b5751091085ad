/*
 * Fallback for a failed game request: it reports ActionFailed to the sender's listener, reached
 * through the callback's parent, when that listener exists.
 */
package alnovio;

class GameRequestErrorCallback implements ErrorFallback {
    final GameRequestCallback parent;

    GameRequestErrorCallback(GameRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void retry() {
        if (parent.parent.listener != null) {
            parent.parent.listener.onError(FacebookError.ActionFailed);
        }
    }
}
