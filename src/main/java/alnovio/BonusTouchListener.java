/*
 * Gives the bonus background pressed feedback and turns a finished tap into a claim through the
 * view's BonusResumeListener.
 */
package alnovio;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

class BonusTouchListener implements View.OnTouchListener {

	final BonusView bonus;

	BonusTouchListener(BonusView bonus) {

		this.bonus = bonus;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The return value of true below consumes ACTION_DOWN, which lets the matching UP or
		// CANCEL reach this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			/**
			 * set a colour filter and release when touch is relesed
			 */
			v.getBackground().setColorFilter(Color.GRAY,
					PorterDuff.Mode.MULTIPLY);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// The activity must be a DPBaseMenuActivity for this cast to work; the fly animations'
			// finish handlers lift the top-bar inhibition again.
			v.getBackground().setColorFilter(null);
			((DPBaseMenuActivity) bonus.activity)
					.shouldAddToBackStack().setUpdatesInhibited(true);

			if (bonus.listener != null) {

				// Detaching first makes the claim one-shot: further taps are ignored until
				// applyBonus attaches the listener again.
				bonus.layout.consecutiveBonusBg.setOnTouchListener(null);
				bonus.layout.consecutiveBonusBg.setClickable(false);
				bonus.listener.onResume();
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.getBackground().setColorFilter(null);
		}

		return true;
	}
}
