/*
 * Sizes and places the leaderboard's player-info header and its row of three tab buttons from the
 * container's width and height. bindViews looks up the views in the leaderboard layout and stores
 * them in a LeaderboardHeaderViews holder. onLayoutAdjust then runs applySizes, which picks ratios
 * by screen type and computes the header dimensions, and the two layout passes read those results.
 * The layout passes read holder fields that only bindViews assigns, so they rely on it having run
 * first.
 */
package alnovio;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.EnhancedTextView;

public class LeaderboardHeaderView extends LayoutController {
	
	/**
	 * Full container width, set in applySizes and used by layoutHeader as the header's layout
	 * width.
	 */
	int headerWidth;
	
	/**
	 * Header height scaled from the background bitmap to the container width; each text row in the
	 * header is given half of it.
	 */
	int headerHeight;
	
	/**
	 * Background loaded in applySizes and drawn behind headerLayout.
	 */
	BitmapDrawable headerBackground;
	
	private int contentWidth;
	
	/**
	 * Fraction of the tab height used as the tab font size, chosen per screen type in applySizes.
	 */
	private float textScale;
	
	@Override
	protected Object createViewsHolder() {
		return newViewHolder();
	}
	
	@Override
	public Object getViews() {
		return getViewHolder();
	}

	public LeaderboardHeaderView(LogicHost host) {
		super(host);
	}

	protected LeaderboardHeaderViews newViewHolder() {
		return new LeaderboardHeaderViews();
	}

	public LeaderboardHeaderViews getViewHolder() {
		return (LeaderboardHeaderViews) super.getViewHolder();
	}

	
	@Override
	protected void applySizes() {
		ScreenType screenSize = BaseApplication
				.getApp().getResourceManager().getScreenType();
		LeaderboardHeaderViews buttons = getViewHolder();
		// Each screen type sets a height ratio and a tab text scale. X_LARGE and XX_LARGE share
		// values, and any other type gets the default pair.
		switch (screenSize) {

		case SMALL:
			buttons.sizeRatio = 0.062f;
			textScale = 0.3f;
			break;

		case MEDIUM:
			buttons.sizeRatio = 0.053f;
			textScale = 0.54f;
			break;

		case LARGE:
			buttons.sizeRatio = 0.055f;
			textScale = 0.58f;
			break;

		case X_LARGE:
		case XX_LARGE:
			buttons.sizeRatio = 0.050f;
			textScale = 0.53f;
			break;

		default:
			buttons.sizeRatio = 0.035f;
			textScale = 0.4f;
			break;
		}
		
		// Turns the ratio into pixels: a SMALL screen with an 800 px container height gets 0.062 ×
		// 800 = 49.6.
		buttons.sizeRatio *= getContainerHeight();
		
		headerBackground = BaseApplication.getApp().getResourceManager().getBitmapDrawable(139, false);
		headerWidth = getContainerWidth();
		// Height is derived from the background bitmap by BitmapRecycler.scaleDimension for the
		// full container width, so the header's size follows the image.
		headerHeight = BitmapRecycler.scaleDimension(false, headerBackground.getBitmap(), getContainerWidth());
		
		contentWidth = (int)(getContainerWidth() * 0.8);
		
		getViewHolder().tabsWidth =(int) (getContainerHeight() * 0.7);
	}


	@Override
	protected void onLayoutAdjust() {
		// Order matters: applySizes refreshes textScale and the header fields that both layout
		// passes read, so it has to run before them.
		applySizes();
		layoutTabs();
		layoutHeader();
	}


	private void layoutTabs() {
		
		// Tabs span 82% of the container width and 8% of its height.
		final int width = (int) (getContainerWidth() * 0.82f);
		int height = (int) (getContainerHeight() * 0.08f);
		// tabs are never lower than 30 px
		if (height < 30) {
			height = 30;
		}
		// Example: a MEDIUM screen with a 300 px container height gives 24 px, which is raised to
		// 30, so the font is (int)(30 × 0.54) = 16 px.
		final int fontSize = (int)(height * textScale);
		LeaderboardHeaderViews buttons = getViewHolder();
		
		final LayoutParams tabsLayoutParams = new LayoutParams(width, height);
		// Places the tab row under the player info header, which layoutHeader sizes separately.
		tabsLayoutParams.addRule(RelativeLayout.BELOW, R.id.PlayerInfoHeader);
		tabsLayoutParams.topMargin = (int) (getContainerHeight() * 0.052f);
		
		buttons.tabsLayout.setLayoutParams(tabsLayoutParams);
		
		for(Button b : buttons.tabButtons) {
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			// Each button gets its own newly built ButtonState background rather than a shared
			// one.
			b.setBackgroundDrawable(new ButtonState(ButtonStateType.SELECTED, 130, 87, false));
		}		
	}


	private void layoutHeader() {
		// Example: headerHeight 100 gives a 91 px image and 34 px text and icons (91 × 0.375 =
		// 34.1).
		final int positionTitleWidth = (int) (getContainerWidth() * 0.18f);
		final int imageHeightAndWidth = (int) (headerHeight * 0.915f);
		final int iconHeightAndWidth = (int) (imageHeightAndWidth * 0.375f);
		final int textHeightAndWidth = (int) (imageHeightAndWidth * 0.375f);

		LeaderboardHeaderViews buttons = getViewHolder();
		
		LayoutParams viewParams = new LayoutParams(headerWidth, headerHeight);
		viewParams.width = headerWidth;
		viewParams.height = headerHeight;
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttons.headerLayout.setLayoutParams(viewParams);
		buttons.headerLayout.setBackgroundDrawable(headerBackground);

		// The views below keep the LayoutParams from the inflated layout, so their XML rules stay
		// and only sizes and margins change. The cast requires these views to sit in a
		// RelativeLayout.
		LayoutParams posTitleParams = (LayoutParams) buttons.positionTitleText
				.getLayoutParams();
		posTitleParams.width = positionTitleWidth;
		posTitleParams.height = headerHeight / 2;
		buttons.positionTitleText.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
		buttons.positionTitleText.setPadding(2, 0, 2, 0);
		buttons.positionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				textHeightAndWidth);
		buttons.positionTitleText.setLayoutParams(posTitleParams);

		LayoutParams posParams = (LayoutParams) buttons.positionText
				.getLayoutParams();
		posParams.width = positionTitleWidth;
		posParams.height = headerHeight / 2;
		buttons.positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				textHeightAndWidth);
		buttons.positionText.setPadding(2, 0, 2, 0);
		buttons.positionText.setLayoutParams(posParams);

		LayoutParams playerImageParams = (LayoutParams) buttons.playerImage
				.getLayoutParams();
		playerImageParams.width = imageHeightAndWidth;
		playerImageParams.height = imageHeightAndWidth;
		// The image starts after the position column, which is positionTitleWidth wide.
		playerImageParams.leftMargin = positionTitleWidth;
		buttons.playerImage.setLayoutParams(playerImageParams);

		LayoutParams experienceTextParams = (LayoutParams) buttons.experienceText
				.getLayoutParams();
		experienceTextParams.height = headerHeight / 2;
		experienceTextParams.rightMargin = (int) (getContainerWidth() * 0.12f);
		buttons.experienceText.setTextPadding(0, 0, textHeightAndWidth / 2, 0);
		buttons.experienceText.setIconSize(iconHeightAndWidth, iconHeightAndWidth);
		buttons.experienceText.setTextSizePx(textHeightAndWidth);
		buttons.experienceText.textView.setTextColor(Color.WHITE);
		buttons.experienceText.textView.setGravity(Gravity.RIGHT);
		// wide enough for a nine digit value plus the icon
		int minWidth = (int) buttons.experienceText.textView.getPaint().measureText("444,444,444")
								+ (textHeightAndWidth / 2) + iconHeightAndWidth; 
		buttons.experienceText.setMinimumWidth(minWidth);
		
		buttons.experienceText.setLayoutParams(experienceTextParams);

		// Credits use the same icon, padding and text sizes as experience, but have no minimum
		// width or right margin.
		LayoutParams creditsTextParams = (LayoutParams) buttons.creditsText
				.getLayoutParams();
		creditsTextParams.height = headerHeight / 2;
		buttons.creditsText.setTextPadding(0, 0, textHeightAndWidth / 2, 0);
		buttons.creditsText.setIconSize(iconHeightAndWidth, iconHeightAndWidth);
		buttons.creditsText.setTextSizePx(textHeightAndWidth);
		buttons.creditsText.textView.setTextColor(Color.WHITE);
		buttons.creditsText.textView.setGravity(Gravity.RIGHT);
		buttons.creditsText.setLayoutParams(creditsTextParams);

		LayoutParams playerNameTextParams = (LayoutParams) buttons.playerNameText
				.getLayoutParams();
		playerNameTextParams.height = headerHeight / 2;
		buttons.playerNameText.setPadding(textHeightAndWidth, 0, 2, 0);
		buttons.playerNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				textHeightAndWidth);
		buttons.playerNameText.setLayoutParams(playerNameTextParams);

		LayoutParams playerLevelTextParams = (LayoutParams) buttons.playerLevelText
				.getLayoutParams();
		playerLevelTextParams.height = headerHeight / 2;
		buttons.playerLevelText.setPadding(textHeightAndWidth, 0,2,0);
		buttons.playerLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				textHeightAndWidth);
		buttons.playerLevelText.setLayoutParams(playerLevelTextParams);
	}


	@Override
	protected void bindViews(View rootView) {
		// Fills the holder from the inflated layout. The layout passes dereference these fields
		// without null checks, so each id must exist in leaderboard_layout.
		LeaderboardHeaderViews buttons = getViewHolder();
		
		buttons.tabsPager = (ViewPager) rootView.findViewById(R.id.TabsPager);
		buttons.tabsLayout = (LinearLayout) rootView.findViewById(R.id.TabsLayout);
		
		// Always exactly three tabs; layoutTabs styles every entry of this array.
		buttons.tabButtons = new Button[3];
		buttons.tabButtons[0] = (Button) rootView.findViewById(R.id.Tab1Btn);
		buttons.tabButtons[1] = (Button) rootView.findViewById(R.id.Tab2Btn);
		buttons.tabButtons[2] = (Button) rootView.findViewById(R.id.Tab3Btn);
		
		buttons.headerLayout = (RelativeLayout) rootView
				.findViewById(R.id.PlayerInfoHeader);
		buttons.positionTitleText = (TextView) rootView
				.findViewById(R.id.HeaderPlayerPositionTitle);
		buttons.positionText = (TextView) rootView
				.findViewById(R.id.HeaderPlayerPosition);
		buttons.playerImage = (ImageView) rootView
				.findViewById(R.id.HeaderPlayerImage);
		buttons.experienceText = (EnhancedTextView) rootView
				.findViewById(R.id.HeaderPlayerExperience);
		buttons.creditsText = (EnhancedTextView) rootView
				.findViewById(R.id.HeaderPlayerCredits);
		buttons.playerNameText = (TextView) rootView
				.findViewById(R.id.HeaderPlayerName);
		buttons.playerLevelText = (TextView) rootView
				.findViewById(R.id.HeaderPlayerLevel);
	}

	@Override
	public int getLayoutId() {
		return R.layout.leaderboard_layout;
	}

}
