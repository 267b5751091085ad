package alnovio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;

/**
 * The logic of ChannelSaleTopMenuFragmentLogic: the sale top bar of SaleTopBarMenu, whose holder is
 * a ChannelSaleTopMenuViews so that the floating bar's coin and its hide and claim buttons are bound
 * too. The fragment puts new FloatingBarData into the holder and calls refresh().
 */
public class ChannelSaleTopMenuState extends SaleTopBarMenu {

	public ChannelSaleTopMenuState(LogicHost host) {
		super(host);
	}

	@Override
	protected Object createViewHolder() {
		return new ChannelSaleTopMenuViews();
	}

	@Override
	public ChannelSaleTopMenuViews getViews() {
		return (ChannelSaleTopMenuViews) super.getViews();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		ChannelSaleTopMenuViews views = getViews();
		views.coinImage = (ImageView) view.findViewById(R.id.floatingBarCoin);
		views.hideButton = (Button) view.findViewById(R.id.floatingBarHideBtn);
		views.claimButton = (Button) view.findViewById(R.id.floatingBarClaimBtn);
	}
}
