/*
 * Handles a tab button tap: a tab other than currentTab is marked through selectTab and the pager
 * moves to it, and a tap on the current tab does nothing.
 */
package alnovio;

import android.view.View;

class TabClickListener implements View.OnClickListener
{

	final GiftsTabsFragment fragment;
	final int				tabIndex;

	TabClickListener(GiftsTabsFragment f, int tabIndex)
	{
		this.fragment = f;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.currentTab != this.tabIndex)
		{
			fragment.selectTab(this.tabIndex);
			fragment.getStateManager().tabsPager.setCurrentItem(this.tabIndex);
		}
	}

}
