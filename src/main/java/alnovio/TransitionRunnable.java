/*
 * Ends a price-button slide by running the caller's callback and then setting
 * SinglePriceButton.active, so the callback still sees the old value.
 */
package alnovio;

final class TransitionRunnable implements Runnable {
    final CompletionCallback callback;
    final boolean enable;

    TransitionRunnable(CompletionCallback callback, boolean enable) {
        this.callback = callback;
        this.enable = enable;
    }

    @Override
    public void run() {
        callback.onComplete();
        SinglePriceButton.active = enable;
    }
}
