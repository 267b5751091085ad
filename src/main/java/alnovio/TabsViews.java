/*
 * Plain holder for the tab screen's views, filled by TabsLayoutController's bindViews and
 * applySizes and read by the fragment and its listeners.
 */
package alnovio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TabsViews
{
	protected LinearLayout	tabsLayout;
	protected View			backButton;
	protected int			selectedTab;
	protected float 		tabScale;
	
	protected ViewPager tabsPager;
	
	protected Button[]		tabButtons;

	protected TabsViews()
	{

	}

}
