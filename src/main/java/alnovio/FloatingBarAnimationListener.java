/*
 * Handles the floating bar's close view animation by keeping both connect buttons unclickable
 * while it runs and after it ends. At the end, the layout is set visible.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

class FloatingBarAnimationListener implements Animation.AnimationListener {

    final SaleTopBarMenu menu;
    final SaleTopBarViews views;

    FloatingBarAnimationListener(SaleTopBarMenu menu, SaleTopBarViews views) {
        this.menu = menu;
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        views.facebookButton.setClickable(false);
        views.googleButton.setClickable(false);
        
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The buttons stay unclickable after the animation too; nothing in this class turns
        // clickability back on.
        views.facebookButton.setClickable(false);
        views.googleButton.setClickable(false);
        views.floatingBarLayout.setVisibility(View.VISIBLE);
    }
}
