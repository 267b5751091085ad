/*
 * Holds the leaderboard header's views and computed sizes. LeaderboardHeaderView.bindViews and
 * applySizes fill it, and its layout passes read it.
 */
package alnovio;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.infra.ui.components.EnhancedTextView;

public class LeaderboardHeaderViews {

	protected ViewPager tabsPager;

	protected LinearLayout tabsLayout;

	/**
	 * Three buttons once bindViews has run.
	 */
	protected Button[] tabButtons;

	protected int tabsWidth;

	protected RelativeLayout headerLayout;

	protected TextView positionTitleText;

	protected TextView positionText;

	protected ImageView playerImage;

	protected EnhancedTextView creditsText;

	protected EnhancedTextView experienceText;

	protected TextView playerNameText;

	protected TextView playerLevelText;

	/**
	 * applySizes first sets this to a screen-type ratio and then multiplies it by the container
	 * height, so it ends up in pixels.
	 */
	protected float sizeRatio;

	protected LeaderboardHeaderViews() {}

}
