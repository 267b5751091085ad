package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

/**
 * The floating bar's hide button: the bar slides aside and stays there until it is tapped back.
 */
public class HideTickerClickListener implements View.OnClickListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public HideTickerClickListener(ChannelSaleTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.slideFloatingBarOut(false);
	}
}
