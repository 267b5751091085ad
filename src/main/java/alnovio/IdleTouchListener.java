/*
 * Declines every touch by returning false, so the view's own touch handling still receives each
 * event.
 */
package alnovio;

import android.view.MotionEvent;
import android.view.View;

class IdleTouchListener implements View.OnTouchListener {

    final BuyInSliderDialog dialog;
    IdleTouchListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
