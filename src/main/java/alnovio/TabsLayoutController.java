/*
 * Binds the tab screen's views into a TabsViews holder and sizes them from the screen. applySizes
 * picks ratios per screen type and turns tabScale into pixels before the base class runs.
 * layoutTabs, run on layout adjust, places the tab row below the back button and sizes each
 * button's text from the row height.
 */
package alnovio;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

public class TabsLayoutController extends LayoutController
{
	private float	textSize;

	public TabsLayoutController(LogicHost form)
	{
		super(form);
	}

	protected TabsViews newViews()
	{
		return new TabsViews();
	}

	public TabsViews getTabsViews()
	{
		return (TabsViews) super.getViews();
	}

	@Override
	protected void applySizes()
	{
		ScreenType size = BaseApplication.getApp().getScreenInfo().getScreenType();
		TabsViews views = (TabsViews) getTabsViews();
		switch (size)
		{
			case LARGE:
				views.tabScale = 0.055f;
				this.textSize = (float) 0.58;
				break;
			case MEDIUM:
				views.tabScale = 0.053f;
				this.textSize = (float) 0.54;
				break;
			case SMALL:
				views.tabScale = 0.062f;		
				this.textSize = (float) 0.30;
				break;
			case X_LARGE:
			case XX_LARGE:
				views.tabScale = 0.05f;
				this.textSize = (float) 0.53;
				break;
			default:
				views.tabScale = 0.035f;
				this.textSize = (float) 0.4;
				break;
		}

		// The fraction becomes pixels: MEDIUM on a 1000 px tall screen gives 0.053 × 1000 = 53.
		views.tabScale = this.getScreenHeight() * views.tabScale;
		
		// Holds 70% of the screen height in pixels, not a tab index.
		this.getTabsViews().selectedTab = (int) (this.getScreenHeight() * .7);
		super.applySizes();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.gifts_tabs_pager_layout;
	}

	@Override
	protected void onLayoutAdjust()
	{
		this.layoutTabs();
	}

	private void layoutTabs()
	{		

		RelativeLayout.LayoutParams params;

		TabsViews views = this.getTabsViews();

		int width = (int) (getScreenWidth() * 0.82);
		int height = (int) (getScreenHeight() * 0.09);

		// The row height is at least 30 px; the text size is that height times the ratio, so
		// height 90 on MEDIUM gives (int) 48.6 = 48 px.
		height = height < 30 ? 30 : height;
		int textSize = (int) (height * this.textSize);

		// tab layout
		params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.BELOW, R.id.BackBtnTop);
		// Needs bindViews to have set backButton; the margin is a fifth of its width.
		params.leftMargin = (int) (views.backButton.getLayoutParams().width * 0.2);
		views.tabsLayout.setLayoutParams(params);

		ButtonState mstate = new ButtonState(ButtonStateType.SELECTED, 87, 130, false);
		for (Button button : views.tabButtons)
		{
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			button.setBackgroundDrawable(mstate.createDrawable());
		}
	}

	@Override
	protected void bindViews(View view)
	{
		TabsViews views = this.getTabsViews();

		views.tabsPager = (ViewPager) view.findViewById(R.id.TabsPager);

		views.tabsLayout = (LinearLayout) view.findViewById(R.id.TabsLayout);
		// The order of the buttons here fixes the tab indexes that TabIDs and the listeners use.
		views.tabButtons = new Button[3];
		views.tabButtons[0] = (Button) view.findViewById(R.id.Tab1Btn);
		views.tabButtons[1] = (Button) view.findViewById(R.id.Tab2Btn);
		views.tabButtons[2] = (Button) view.findViewById(R.id.Tab3Btn);
		views.backButton = view.findViewById(R.id.BackBtnTop);
	}

	@Override
	protected Object createViewsHolder()
	{
		return this.newViews();
	}

	@Override
	public Object getViews()
	{
		return getTabsViews();
	}

}
