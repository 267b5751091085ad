/*
 * Field bag for the bottom bar's widgets, filled by BottomBarFragment.onBindView. Every field is
 * null until then.
 */
package alnovio;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class BottomBarViews {
	public Button freeGoldButton;
	public TextView freeGoldText;
	public ImageView consecutiveBonusAnim;
	public Button settingsButton;
	public ImageView consecutiveBonusBg;
	public TextView leaderboardText;
	public Button leaderboardButton;
	public LinearLayout consecutiveBonusTextLayout;
	public RelativeLayout consecutiveBonusLayout;
	public ViewFlipper addViewFlipper;
	
	/**
	 * Needs no setup, because callers assign the public fields directly.
	 */
	public BottomBarViews() {

	}

}
