package alnovio;

import android.view.View;
import android.view.animation.Animation;

/**
 * Handles the floating bar's open animation: the bar is shown when the animation starts and its
 * connect buttons take taps again once it has ended (the close animation leaves them unclickable).
 */
class FloatingBarOpenAnimationListener implements Animation.AnimationListener {

    final SaleTopBarViews views;

    FloatingBarOpenAnimationListener(SaleTopBarMenu menu, SaleTopBarViews views) {
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        views.floatingBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        views.facebookButton.setClickable(true);
        views.googleButton.setClickable(true);
    }
}
