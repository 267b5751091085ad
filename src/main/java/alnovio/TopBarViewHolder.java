package alnovio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telletia.holdem.components.customViews.GradientTextView;

/**
 * The views of the channel screen's top bar (layout menu_top_bar), looked up once by TopMenuLogic
 * when the layout is bound.
 */
public class TopBarViewHolder {

	/** Coin balance and its buy button. */
	public TextView coinsText;
	public Button buyButton;
	/** Cash balance and its buy button. */
	public TextView cashAmountText;
	public Button cashBuyButton;
	/** The area around the profile picture that opens the coin store. */
	public View buyCoinsButton;

	public ImageView profileImage;
	public ImageView avatarFrame;
	public ImageView statusImage;
	public TextView displayNameText;
	public GradientTextView titleText;

	/** Rank: stars (rating bar), experience progress, "current / upper" text and rank value. */
	public RatingBar rankBar;
	public ProgressBar rankProgress;
	public TextView rankText;
	public TextView rankValueText;

	/** The three icons with their counters. */
	public View friendsIcon;
	public View mailIcon;
	public View giftIcon;
	public TextView friendsCountText;
	public TextView inboxCountText;
	public TextView giftCountText;

	/** Limited-sale ticker and its remaining time. */
	public View saleTickerView;
	public TextView saleCountdownText;
}
