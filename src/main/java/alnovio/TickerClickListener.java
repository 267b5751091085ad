package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * The limited-sale ticker of a top bar (the sale top bar's, or the top bar's through
 * SaleTickerClickListener): shows the stored sale (LimitedTimeSaleData) again as its popup. Nothing happens when the sale is gone or the fragment has no activity.
 */
public class TickerClickListener implements View.OnClickListener {

	final BaseFragment fragment;

	public TickerClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LimitedTimeSale sale = (LimitedTimeSale) TelletiaPokerApplication.getData("LimitedTimeSaleData");
		BaseActivity activity = fragment.getHostActivity();
		if (sale != null && activity != null) {
			sale.flagged = false; // still flagged from its first show: queued again, it shows as a fresh popup
			activity.showPopup(sale);
		}
	}
}
