package alnovio;

import android.widget.Button;
import android.widget.ImageView;

/**
 * The views of the poker menu's sale top bar: those of SaleTopBarViews (ticker, floating bar and
 * its data) plus the floating bar's flipping coin and its hide and claim buttons. Filled by
 * ChannelSaleTopMenuState when the layout is bound.
 */
public class ChannelSaleTopMenuViews extends SaleTopBarViews {

	/** Its background is the coin's frame animation; the fragment replaces it with a CoinAnimation. */
	public ImageView coinImage;
	public Button hideButton;
	public Button claimButton;
}
