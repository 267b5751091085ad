package alnovio;

import android.view.animation.Animation;

/**
 * Base of the listeners set on a single flying coin of a {@link CoinAnimator}: it keeps the
 * animator and does nothing on each animation callback, so that subclasses override only the
 * ones they need.
 */
abstract class CoinAnimationListener implements Animation.AnimationListener
{
    final CoinAnimator animator;

    CoinAnimationListener(CoinAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
