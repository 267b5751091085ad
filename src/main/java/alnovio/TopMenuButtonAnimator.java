package alnovio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * The badge of a top-bar icon (friends, mail, gifts). The icon's background becomes its button
 * drawable with a glow layer over it; setBadge shows the glow and pulses it, clearBadge hides it.
 * The listener hears each change, so it can show or hide the icon's counter.
 */
public class TopMenuButtonAnimator {

	/** Told whenever the badge is shown or cleared. */
	public interface Listener {
		void onBadgeChanged(boolean shown);
	}

	private static final long PULSE_MS = 800L;

	private final View view;
	private final Drawable glow;
	private ValueAnimator pulse;
	private Listener listener;
	private boolean shown;

	public TopMenuButtonAnimator(Context context, View view, int topLayerId, int badgeId) {
		this.view = view;
		Drawable button = context.getResources().getDrawable(topLayerId, context.getTheme());
		glow = context.getResources().getDrawable(badgeId, context.getTheme()).mutate();
		glow.setAlpha(0);
		view.setBackground(new LayerDrawable(new Drawable[] { button, glow }));
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Shows the badge for a count above 0; a count of 0 or less clears it. */
	public void setBadge(int count) {
		if (count <= 0) {
			clearBadge();
			return;
		}
		if (!shown) {
			shown = true;
			startPulse();
		}
		notifyListener();
	}

	public void clearBadge() {
		if (pulse != null) {
			pulse.cancel();
			pulse = null;
		}
		shown = false;
		glow.setAlpha(0);
		view.invalidate();
		notifyListener();
	}

	private void startPulse() {
		pulse = ValueAnimator.ofInt(255, 64);
		pulse.setDuration(PULSE_MS);
		pulse.setRepeatMode(ValueAnimator.REVERSE);
		pulse.setRepeatCount(ValueAnimator.INFINITE);
		pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				glow.setAlpha((Integer) animation.getAnimatedValue());
				view.invalidate();
			}
		});
		glow.setAlpha(255);
		pulse.start();
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onBadgeChanged(shown);
		}
	}
}
