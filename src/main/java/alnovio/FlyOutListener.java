/*
 * Finishes the effect after the fly-out group: removes the overlay from the content layout, then
 * calls the animator's callback if one was given.
 */
package alnovio;

import android.view.animation.Animation;

class FlyOutListener implements Animation.AnimationListener {
    
    private final FlyAnimationRunnable owner;

    FlyOutListener(FlyAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.contentLayout.removeView(owner.owner.animatedView);

        // The callback is optional; a null listener skips notification.
        if (owner.owner.listener != null) {
            owner.owner.listener.onAnimationFinished();
        }
    }
}
