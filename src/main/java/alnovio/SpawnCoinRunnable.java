/*
 * Runs on the animator's handler thread for each timer tick and adds one flying coin while the
 * coin layer holds fewer than coinCount children. The first coin reveals the target when it lands,
 * and the last coin hides the source and ends the run.
 */
package alnovio;

class SpawnCoinRunnable implements Runnable
{
    final CoinAnimTask task;

    SpawnCoinRunnable(CoinAnimTask coinAnimTask)
    {
        this.task = coinAnimTask;
    }

    @Override
    public void run()
    {
        if (task.animator.coinLayer != null && task.animator.coinLayer.getChildCount() < task.animator.coinCount) {

            // spawn new coin view
            FlyingCoinView coin = new FlyingCoinView(task.animator.activity, task.animator.sourceView, task.animator.targetView, task.coinBitmap, 900, task.scaleFactor);
            // coins is null after release; the coin just built is then dropped without being
            // attached.
            if (task.animator.coins == null) {
                return;
            }
            task.animator.coins.add(coin);
            task.animator.coinLayer.addView(coin);

            if (task.animator.coins.size() == 1) {
                coin.setAnimationListener(new TargetShowListener(this));
            }

            if (task.animator.coins.size() == task.animator.coinCount && task.animator.coins.get(task.animator.coins.size()-1).getAnimationListener() == null) {
                coin.setAnimationListener(new SourceHideListener(this));
            }

            coin.start();
        }
    }
}
