/*
 * Listens to the tooltip's slide-out animation, cancelling the owner's pending delayed click when
 * it starts and hiding the tooltip view when it ends.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
	final TooltipClickListener owner;
	final TooltipHandler tooltip;
	
	HideAnimationListener(TooltipClickListener owner, TooltipHandler tooltip)
	{
		this.owner = owner;
		this.tooltip = tooltip;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		// cancel any pending auto-hide click
		owner.handler.removeCallbacks(owner.hideTask);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{					
		// INVISIBLE rather than GONE keeps the view's layout space.
		owner.tooltipView.setVisibility(View.INVISIBLE);
	}
}
