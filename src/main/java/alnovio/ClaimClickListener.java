package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * The floating bar's claim button: runs the bar's action (FBConnect or GPConnect, connecting the
 * account that earns the bar's reward). Nothing happens without bar data or an activity.
 */
public class ClaimClickListener implements View.OnClickListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public ClaimClickListener(ChannelSaleTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FloatingBarData data = fragment.getStateManager().saleData;
		BaseActivity activity = fragment.getHostActivity();
		if (data != null && data.floatingBar != null && activity != null) {
			data.floatingBar.forActivity(activity).performClick();
		}
	}
}
