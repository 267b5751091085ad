/*
 * Makes the empty-promotions hint act like a tap on the third tab button, so that button's own
 * listener does the switch.
 */
package alnovio;

import android.view.View;

class SendPromotionClickListener implements View.OnClickListener
{
	final GiftsTabsFragment	fragment;
	final TabsViews			tabsViews;

	SendPromotionClickListener(GiftsTabsFragment f, TabsViews tabsViews)
	{
		this.fragment = f;
		this.tabsViews = tabsViews;
	}

	@Override
	public void onClick(View v)
	{
		tabsViews.tabButtons[2].performClick();
	}

}
