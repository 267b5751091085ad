/*
 * Listener on the fly-in translation. At start it brings the overlay to the front and turns off
 * clipping up its parent chain, so the overlay can draw outside its parents' bounds. At end it
 * moves the overlay to the target point and starts the fly-out group.
 */
package alnovio;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

class FlyInListener implements Animation.AnimationListener {
    
    private final FlyAnimationRunnable owner;
    private final int targetX;
    private final int targetY;
    private final AnimationSet animationSet;

    FlyInListener(FlyAnimationRunnable owner, int targetX, int targetY, AnimationSet animationSet) {
        this.owner = owner;
        this.targetX = targetX;
        this.targetY = targetY;
        this.animationSet = animationSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.animatedView.bringToFront();
        FlyingViewAnimator.setParentsClipping(owner.owner.animatedView, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(owner.owner.animatedView.getWidth(),
                owner.owner.animatedView.getHeight());
        // The margins put the view's top-left corner at the target. A translation does not change
        // layout, so without new params the view would return to its start once the animation
        // ends.
        flparams.setMargins(targetX, targetY, targetX + owner.owner.animatedView.getWidth(), targetY + owner.owner.animatedView.getHeight());
        owner.owner.animatedView.setLayoutParams(flparams);

        owner.owner.animatedView.startAnimation(animationSet);
    }
}
