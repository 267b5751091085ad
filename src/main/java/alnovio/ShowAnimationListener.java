package alnovio;

import android.view.animation.Animation;

/**
 * Listener for the tooltip's slide-in. When the message is fully in, it posts the owner's
 * hideTask, a delayed click that slides the message out again; HideAnimationListener drops that
 * click if the message is hidden first.
 */
class ShowAnimationListener implements Animation.AnimationListener
{
	/** How long the message stays shown before the auto-hide click, in milliseconds. */
	static final long AUTO_HIDE_DELAY_MS = 5000;

	final TooltipClickListener owner;

	ShowAnimationListener(TooltipClickListener owner, TooltipHandler tooltip)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// a click left pending from an earlier showing must not hide this one early
		owner.handler.removeCallbacks(owner.hideTask);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.handler.postDelayed(owner.hideTask, AUTO_HIDE_DELAY_MS);
	}
}
