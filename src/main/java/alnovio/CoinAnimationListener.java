package alnovio;

import android.view.animation.Animation;

/**
 * Base of the listeners set on a single flying coin of a {@link CoinAnimator}: it does nothing
 * on each animation callback, so that subclasses override only the ones they need.
 */
abstract class CoinAnimationListener implements Animation.AnimationListener
{
    CoinAnimationListener(CoinAnimator animator)
    {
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
