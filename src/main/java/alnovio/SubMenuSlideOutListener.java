/*
 * Hides the tooltip panel held by the sub-bottom menu's fragment logic once its slide-out
 * animation ends; start and repeat do nothing.
 */
package alnovio;

import android.view.View;
import android.view.animation.Animation;

import com.telletia.holdem.fragments.channelsubbottommenu.ChannelSubBottomMenuFragmentLogic;

/**
 * Ends the sub-bottom bar's slide-out: once the animation is over the tooltip panel is left
 * hidden.
 */
public class SubMenuSlideOutListener implements Animation.AnimationListener {

	private final ChannelSubBottomMenuFragmentLogic fragment;

	public SubMenuSlideOutListener(ChannelSubBottomMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Either the holder or its panel may be null here, so both are checked before use.
		TooltipViews views = fragment.getStateManager();
		if (views != null && views.tooltipLayout != null) {
			// INVISIBLE hides the panel but, unlike GONE, keeps its space in the layout.
			views.tooltipLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
