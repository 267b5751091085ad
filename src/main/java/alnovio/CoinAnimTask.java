/*
 * Timer task that, on every tick, posts a SpawnCoinRunnable through the animator's handler, so
 * coin views are built on the handler's thread rather than on the timer thread.
 */
package alnovio;

import android.graphics.Bitmap;

import java.util.TimerTask;

class CoinAnimTask extends TimerTask
{
    final CoinAnimator animator;
    final Bitmap coinBitmap;
    final float scaleFactor;

    CoinAnimTask(CoinAnimator animator, Bitmap coinBitmap, float scaleFactor)
    {
        this.animator = animator;
        this.coinBitmap = coinBitmap;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void run()
    {
        // manipulate coins in UI thread
        animator.post(new SpawnCoinRunnable(this));
    }
}
