package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * The coin area next to the profile picture: opens the coin store (payment type 5).
 */
public class BuyCoinsClickListener implements View.OnClickListener {

	final ChannelTopMenuFragmentLogic fragment;

	public BuyCoinsClickListener(ChannelTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openScreen(TourLauncher.createTransitionFor(fragment.getHostActivity(), 5).build());
	}
}
