/*
 * Shows the sale title on the floating bar when a property animation finishes. Of the four
 * Animator callbacks, only onAnimationEnd does any work. It reads the title and the
 * dimension-based text size from the menu passed in at construction.
 */
package alnovio;

import android.animation.Animator;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

public class FloatingBarAnimatorListener implements Animator.AnimatorListener {

    final ChannelSaleTopMenuFragmentLogic menu;
    /**
     * When false, onAnimationEnd does nothing, so the same listener class serves animations that
     * should not reveal text.
     */
    final boolean showText;

    public FloatingBarAnimatorListener(ChannelSaleTopMenuFragmentLogic menu,
            boolean showText) {
        this.menu = menu;
        this.showText = showText;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each link is checked for null because the state manager or its sale data may not be set
        // when the animation ends; if either is missing, the text is skipped.
        if (showText && this.menu.getStateManager() != null && this.menu.getStateManager().saleData != null) {
            this.menu.showFloatingBarText(
                    this.menu.getStateManager().saleData.title,
                    menu.getResources().getDimension(R.dimen.floatingBarTextSize),
                    false);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
