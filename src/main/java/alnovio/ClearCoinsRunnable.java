/*
 * Tears down one coin run on the handler's thread. It empties the coin layer, detaches the coin
 * layer, source and target from the content layer, and then tells the callback that the coins are
 * cleared.
 */
package alnovio;

class ClearCoinsRunnable implements Runnable
{
    final CoinAnimator animator;

    ClearCoinsRunnable(CoinAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void run()
    {
        if (animator.coinLayer != null) {
            animator.coinLayer.removeAllViews();
        }
        // Remove views
        if (animator.contentLayer != null) {
            animator.contentLayer.removeView(animator.coinLayer);
            animator.contentLayer.removeView(animator.sourceView);
            animator.contentLayer.removeView(animator.targetView);
        }
        // Notify listener
        if (animator.callback != null) {
            animator.callback.onCoinsCleared();
        }
    }
}
