package alnovio;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/** The limited-sale ticker of the top bar: shows the stored sale again as its popup. */
public class SaleTickerClickListener extends TickerClickListener {

	public SaleTickerClickListener(ChannelTopMenuFragmentLogic fragment) {
		super(fragment);
	}
}
