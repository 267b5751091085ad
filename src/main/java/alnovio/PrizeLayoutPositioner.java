/*
 * Posted to prizeLayout's queue and run later; sets the layout's top margin from backgroundView's
 * top and height, scaled by densityScale. For example, top 100, height 440 and scale 1.5 give
 * -150.
 */
package alnovio;

import android.widget.RelativeLayout;

/**
 * Content layout repositioning
 */
/* package */class PrizeLayoutPositioner implements Runnable {

    final ShootoutTourDialog owner;

    PrizeLayoutPositioner(ShootoutTourDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((RelativeLayout.LayoutParams) owner.prizeLayout.getLayoutParams()).topMargin = (int) ((owner.backgroundView.getTop() - (owner.backgroundView
                .getHeight() / 2.2f)) * owner.densityScale);
    }
}
