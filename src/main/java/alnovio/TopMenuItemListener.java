package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * A buy button of the top bar: opens the store for its payment type (5 coins, 6 cash; see
 * TourLauncher.createTransitionFor).
 */
public class TopMenuItemListener implements View.OnClickListener {

	final ChannelTopMenuFragmentLogic fragment;
	final BaseActivity activity;
	final int paymentType;

	public TopMenuItemListener(ChannelTopMenuFragmentLogic fragment, BaseActivity activity, int paymentType) {
		this.fragment = fragment;
		this.activity = activity;
		this.paymentType = paymentType;
	}

	@Override
	public void onClick(View v) {
		fragment.openScreen(TourLauncher.createTransitionFor(activity, paymentType).build());
	}
}
