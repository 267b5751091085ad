package alnovio;

import android.view.View;
import android.view.animation.Animation;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

/**
 * Ends the ticker's slide up: the ticker is gone once the slide is over. It stays disabled until
 * it is shown again.
 */
public class TickerHideListener implements Animation.AnimationListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public TickerHideListener(ChannelSaleTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.getStateManager().saleTickerLayout.setVisibility(View.GONE);
	}
}
