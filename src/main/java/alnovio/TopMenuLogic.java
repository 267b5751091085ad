/*
 * Gives its FragmentLogic base the menu_top_bar layout and a TopBarViewHolder to fill, and in
 * onBindView looks up each top-bar view once by id and stores it in the holder with that field's
 * type.
 */
package alnovio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.components.customViews.GradientTextView;

/**
 * The logic of the channel screen's top bar: inflates menu_top_bar and binds its views into a
 * TopBarViewHolder. The fragment (ChannelTopMenuFragmentLogic) fills the views.
 */
public class TopMenuLogic extends FragmentLogic {

	public TopMenuLogic(LogicHost host) {
		super(host);
	}

	@Override
	public int getLayoutId() {
		return R.layout.menu_top_bar;
	}

	@Override
	protected Object createViewHolder() {
		return new TopBarViewHolder();
	}

	@Override
	protected void onBindView(View view) {
		// The cast only works when getViewHolder returns the TopBarViewHolder made by
		// createViewHolder; any other holder type throws ClassCastException here.
		TopBarViewHolder vh = (TopBarViewHolder) getViewHolder();
		vh.coinsText = (TextView) view.findViewById(R.id.topBarCoinsText);
		vh.buyButton = (Button) view.findViewById(R.id.topBarBuyButton);
		vh.cashAmountText = (TextView) view.findViewById(R.id.topBarCashText);
		vh.cashBuyButton = (Button) view.findViewById(R.id.topBarCashBuyButton);
		// This area is stored as a plain View, so the layout may use any view type for it.
		vh.buyCoinsButton = view.findViewById(R.id.topBarBuyCoinsArea);
		vh.profileImage = (ImageView) view.findViewById(R.id.topBarProfileImage);
		vh.avatarFrame = (ImageView) view.findViewById(R.id.topBarAvatarFrame);
		vh.statusImage = (ImageView) view.findViewById(R.id.topBarStatusImage);
		vh.displayNameText = (TextView) view.findViewById(R.id.topBarDisplayName);
		// The layout must declare this id as a GradientTextView, or this cast throws.
		vh.titleText = (GradientTextView) view.findViewById(R.id.topBarTitle);
		vh.rankBar = (RatingBar) view.findViewById(R.id.topBarRankBar);
		vh.rankProgress = (ProgressBar) view.findViewById(R.id.topBarRankProgress);
		vh.rankText = (TextView) view.findViewById(R.id.topBarRankText);
		vh.rankValueText = (TextView) view.findViewById(R.id.topBarRankValue);
		vh.friendsIcon = view.findViewById(R.id.topBarFriendsIcon);
		vh.mailIcon = view.findViewById(R.id.topBarMailIcon);
		vh.giftIcon = view.findViewById(R.id.topBarGiftIcon);
		// The counters are bound apart from their icons, so TopMenuButtonListener can show or hide
		// each one when its icon's badge changes.
		vh.friendsCountText = (TextView) view.findViewById(R.id.topBarFriendsCount);
		vh.inboxCountText = (TextView) view.findViewById(R.id.topBarInboxCount);
		vh.giftCountText = (TextView) view.findViewById(R.id.topBarGiftCount);
		// An id missing from the layout makes findViewById return null, which leaves that holder
		// field null.
		vh.saleTickerView = view.findViewById(R.id.topBarSaleTicker);
		vh.saleCountdownText = (TextView) view.findViewById(R.id.topBarSaleCountdown);
	}
}
