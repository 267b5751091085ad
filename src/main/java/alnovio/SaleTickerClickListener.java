package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * The limited-sale ticker of the top bar: shows the stored sale (LimitedTimeSaleData) again as its
 * popup. Nothing happens when the sale is gone or the fragment has no activity.
 */
public class SaleTickerClickListener implements View.OnClickListener {

	final ChannelTopMenuFragmentLogic fragment;

	public SaleTickerClickListener(ChannelTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LimitedTimeSale sale = (LimitedTimeSale) TelletiaPokerApplication.getData("LimitedTimeSaleData");
		BaseActivity activity = fragment.getHostActivity();
		if (sale != null && activity != null) {
			activity.showPopup(sale);
		}
	}
}
