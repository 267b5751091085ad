package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * The limited-sale ticker of the sale top bar: shows the stored sale (LimitedTimeSaleData) again
 * as its popup. Nothing happens when the sale is gone or the fragment has no activity.
 */
public class TickerClickListener implements View.OnClickListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public TickerClickListener(ChannelSaleTopMenuFragmentLogic fragment) {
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
