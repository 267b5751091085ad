package alnovio;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

/**
 * Told by CoinAnimation when the coin has flipped for its duration: the floating bar then slides
 * aside and stays there, leaving the coin in sight, until it is tapped back.
 */
public class CoinFinishListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public CoinFinishListener(ChannelSaleTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	public void onCoinAnimationFinished() {
		if (fragment.getHostActivity() != null) {
			fragment.slideFloatingBarOut(false);
		}
	}
}
