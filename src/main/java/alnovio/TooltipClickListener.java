/*
 * Toggles a tooltip view on each click of its anchor: when hidden it is made visible and slides
 * in, when visible it slides out and the hide listener makes it invisible at the end. It owns the
 * Handler and delayed-click task, which HideAnimationListener reads to cancel a pending click.
 */
package alnovio;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telletia.dragonplaypoker.R;

class TooltipClickListener implements View.OnClickListener
{
	private View anchorView;
	
	View tooltipView;
	
	private boolean visible;
	
	final TooltipHandler tooltip;
	
	private Animation slideInAnimation;
	private Animation slideOutAnimation;

	DelayedClickTask hideTask;
	/**
	 * A Handler built with no arguments binds to the creating thread's Looper, so this listener
	 * must be constructed on a thread that has one, such as the main thread.
	 */
	Handler handler;
	
	public TooltipClickListener(final TooltipHandler tooltip, View anchorView, View tooltipView)
	{
		this.tooltip = tooltip;
		this.anchorView = anchorView;
		this.tooltipView = tooltipView;
		
		this.visible = false;
		
		this.handler = new Handler();
		this.hideTask = new DelayedClickTask(tooltip, this.anchorView);
		
		// setup the showing animation
		slideInAnimation = AnimationUtils.loadAnimation(this.tooltipView.getContext(),  android.R.anim.slide_in_left);
		slideInAnimation.setDuration(500);
		slideInAnimation.setAnimationListener(new ShowAnimationListener(this, tooltip));
		
		// setup the hiding animation
		slideOutAnimation = AnimationUtils.loadAnimation(this.tooltipView.getContext(),  R.anim.slide_out_left);
		slideOutAnimation.setDuration(500);
		slideOutAnimation.setAnimationListener(new HideAnimationListener(this, tooltip));
	}

	@Override
	public void onClick(View v)
	{
		if (!visible)
		{
			tooltipView.setVisibility(View.VISIBLE);			
			visible = true;
			
			tooltipView.startAnimation(slideInAnimation);
		}
		else
		{
			visible = false;

			tooltipView.startAnimation(slideOutAnimation); 
		}
	}
}
