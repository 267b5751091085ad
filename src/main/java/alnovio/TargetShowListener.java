/*
 * Attached to the first spawned coin; when that coin's animation ends, the hidden target view is
 * made visible unless release has already cleared it.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

class TargetShowListener extends CoinAnimationListener
{
    final SpawnCoinRunnable spawn;

    TargetShowListener(SpawnCoinRunnable spawn)
    {
        super(spawn.task.animator);
        this.spawn = spawn;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (spawn.task.animator.targetView != null) {
            spawn.task.animator.targetView.setVisibility(View.VISIBLE);
        }
    }
}
