/*
 * Fragment logic for the bottom bar. createViewHolder supplies the BottomBarViews holder that
 * getViewHolder returns typed, and onBindView fills that holder with widgets found in the layout
 * named by getLayoutId.
 */
package alnovio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telletia.dragonplaypoker.R;

public class BottomBarFragment extends FragmentLogic implements EventListener {

	public BottomBarFragment(LogicHost fragmentLifeCycleListener){
		super(fragmentLifeCycleListener);
	}
	@Override
	protected Object createViewHolder() {
		return new BottomBarViews();
	}
	/**
	 * This cast is valid only because createViewHolder returns a BottomBarViews.
	 */
	@Override
	public BottomBarViews getViewHolder() {
		return (BottomBarViews) super.getViewHolder();
	}
	@Override
	protected void onBindView(View v) {
		// Each lookup searches v's hierarchy by id. An id that is missing from the layout leaves
		// its field null, and a view of another type makes its cast throw ClassCastException.
		BottomBarViews views = getViewHolder();
		
		views.addViewFlipper = (ViewFlipper) v.findViewById(R.id.bottomBarAddView);
		views.consecutiveBonusBg = (ImageView) v.findViewById(R.id.bottomBarConsecutiveBonusBG);
		views.consecutiveBonusAnim = (ImageView) v.findViewById(R.id.bottomBarConsecutiveAnim);
		views.consecutiveBonusLayout = (RelativeLayout) v.findViewById(R.id.consecutiveBonusLayout);
		views.consecutiveBonusTextLayout = (LinearLayout) v.findViewById(R.id.bottomBarConsecutiveTextLayout);
		views.freeGoldButton = (Button) v.findViewById(R.id.bottomBarfreeGolddBtn);
		views.freeGoldText = (TextView) v.findViewById(R.id.bottomBarfreeGolddText);
		views.leaderboardButton = (Button) v.findViewById(R.id.bottomBarLeaderboardBtn);
		views.leaderboardText= (TextView) v.findViewById(R.id.bottomBarLeaderboardText);
		views.settingsButton = (Button) v.findViewById(R.id.bottomBarSettingsdBtn);
	}
	@Override
	public int getLayoutId() {
		// Resource id of the layout whose views onBindView looks up.
		return R.layout.bottom_bar_layout;
	}
	@Override
	public void release() {
		
	}
	@Override
	public void onEvent(GameEvent event) {
	}

}
