/*
 * Gives the dialog's button a pressed look and fires the offer's action when a press is released
 * over the touched view. ACTION_DOWN saves the current background and either swaps in the pressed
 * drawable or tints the saved one. Releasing inside the recorded bounds runs the action and
 * dismisses; releasing outside, or a cancel, restores the look.
 */
package alnovio;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {

    final BaseOfferDialog dialog;
    DialogTouchListener(BaseOfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        boolean consumed = true;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This saved background is what restoreBackground later sets back or clears the
                // tint from.
                dialog.defaultBackground = dialog.button.getBackground();
                if (dialog.pressedBackground != null) {
                    dialog.button.setBackgroundDrawable(dialog.pressedBackground);
                } else if (dialog.defaultBackground != null) {
                    dialog.defaultBackground.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    dialog.button.invalidate();
                }
                // These bounds are in parent coordinates, taken from the view's left, top, right
                // and bottom at press time.
                dialog.bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                break;
            case MotionEvent.ACTION_UP:
                // Touch coordinates are local to the view, so left and top are added. A view at
                // left 100 and 200 wide, touched at x 20, gives 120, which lies inside 100 to 300.
                if (dialog.bounds.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                    if (dialog.offer != null && dialog.offer.actions != null) {
                        dialog.offer.actions.get(dialog.actionKey).execute();
                    }
                    dialog.dismiss();
                } else {
                    restoreBackground();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                restoreBackground();
                break;
            default:
                // Moves and all other actions return false and stay unconsumed.
                consumed = false;
                break;
        }

        return consumed;
    }

    /** Gives the button back its normal look. */
    private void restoreBackground() {
        // Undoes whichever change ACTION_DOWN made. With a pressed drawable the saved background
        // is set back; otherwise only its tint is removed.
        if (dialog.defaultBackground != null) {
            if (dialog.pressedBackground != null) {
                dialog.button.setBackgroundDrawable(dialog.defaultBackground);
            } else {
                dialog.defaultBackground.clearColorFilter();
                dialog.button.invalidate();
            }
        }
    }
}
