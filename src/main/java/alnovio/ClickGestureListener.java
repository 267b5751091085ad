/*
 * Treats a touch that ends near where it began as a tap, and then calls increaseProgress on the
 * dialog. ACTION_DOWN stores the start point and stops the parent from intercepting the gesture.
 * ACTION_UP lifts that block and compares the end point with the start.
 */
package alnovio;

import android.view.MotionEvent;
import android.view.View;

class ClickGestureListener implements View.OnTouchListener {

    final BuyInSliderDialog dialog;
    private float downX, downY;

    ClickGestureListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                view.getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {

                view.getParent().requestDisallowInterceptTouchEvent(false);
                float upX = event.getX();
                float upY = event.getY();

                if (isTap(downX, upX, downY, upY)) {
                    dialog.increaseProgress();
                }
            }
            break;
            default: {
            }
            break;
        }

        // Returning true for every action keeps the rest of the gesture's events coming to this
        // listener.
        return true;
    }

    private boolean isTap(float downX, float upX, float downY, float upY) {
        float moveX = Math.abs(downX - upX);
        float moveY = Math.abs(downY - upY);

        // Each axis may move up to 400 and still count: down (10, 10) and up (300, 50) give moves
        // of 290 and 40, which is a tap.
        if ((moveX <= 400) && (moveY <= 400))
            return true;
        else
            return false;
    }
}
