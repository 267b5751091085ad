/*
 * Screen logic for the settings layout. It creates a SettingsEarnViewHolder and binds the extra
 * shadow and menu list views after the base bindings. populate then sizes the list container and
 * the title. Both holder getters cast the base holder, so createHolder must keep returning this
 * subtype.
 */
package alnovio;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

public class SettingsEarnFragment extends SettingsBaseLogic {

	
	@Override 
	public Object getViewHolder() {
		return getEarnHolder();
	}
	
	@Override
	public SettingsViewHolderBase getHolder() {
		return getEarnHolder();
	}
	
	public SettingsEarnFragment(LogicHost screen) {
		super(screen);
	}
	
	public SettingsEarnViewHolder getEarnHolder() {
		return (SettingsEarnViewHolder)super.getHolder();
	}

	@Override
	protected Object createHolder() {
		return new SettingsEarnViewHolder();
	}
	
	@Override
	protected void bindViews(View screen) {
		super.bindViews(screen);		
		SettingsEarnViewHolder holder = getEarnHolder();
		holder.shadow = (ImageView)screen.findViewById(R.id.shadow);
		holder.menuList = screen.findViewById(R.id.MenuListLayout);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.settings_earn_layout;
	}
	
	@Override
	protected void populate() {
		super.populate();
		refreshLabels();
		SettingsEarnViewHolder holder = getEarnHolder();
		View menuList = holder.listContainer;
		ViewGroup.LayoutParams params = menuList.getLayoutParams();
		// The list container is 57% of the screen width and the title text 7% of the screen
		// height. On a 1080x1920 screen that gives 615 px and 134 px.
		params.width = (int)(getScreenWidth() * 0.57);
		
		
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getScreenHeight() * 0.07f));
		holder.title.setText(BaseApplication.getInstance().getGameManager().getText("SETTINGS_TITLE"));
		
	}
	

	/**
	 * Run after base population: the earn-coins screen (14) lists the ways of earning coins
	 * (EarnCoinsAdapter) in place of the settings entries.
	 */
	protected void refreshLabels() {
		BaseFragment fragment = (BaseFragment) getFragment();
		if (fragment.getHostActivity() != null && fragment.getHostActivity().getActiveScreenId() == 14) {
			((ListView) getEarnHolder().menuList).setAdapter(new EarnCoinsAdapter(fragment));
		}
	}
	
	@Override
	protected int getPanelId() {
		return 187;
	}
	
}
