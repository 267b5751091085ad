/*
 * Attached to the last spawned coin. When that coin's animation starts, the source view is hidden;
 * when it ends, the animator is stopped, which cancels spawning and schedules removal of all coin
 * views.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

class SourceHideListener extends CoinAnimationListener
{
    final SpawnCoinRunnable spawn;

    SourceHideListener(SpawnCoinRunnable spawn)
    {
        super(spawn.task.animator);
        this.spawn = spawn;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (spawn.task.animator.sourceView != null) {
            spawn.task.animator.sourceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Logger.debug("timerSam ", "onAnimationEnd");
        spawn.task.animator.stop();
    }
}
