/*
 * Wraps an ObjectAnimator in a Runnable so it can be started later, for example when a handler or
 * view posts it.
 */
package alnovio;

import android.animation.ObjectAnimator;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

public class StartAnimatorRunnable implements Runnable {
    
    final ChannelSaleTopMenuFragmentLogic menu;
    final ObjectAnimator animator;
    
    public StartAnimatorRunnable(ChannelSaleTopMenuFragmentLogic menu, ObjectAnimator anim) {
        this.menu = menu;
        this.animator = anim;
    }

    @Override
    public void run() {
        // Only the animator is used here; the menu reference is held but never read in run.
        this.animator.start();
    }

}
