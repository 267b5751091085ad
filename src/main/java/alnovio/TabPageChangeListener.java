/*
 * Keeps the tab buttons in step with swipes: each newly selected pager page is passed to
 * selectTab, and scroll callbacks are ignored.
 */
package alnovio;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final GiftsTabsFragment fragment;

	TabPageChangeListener(GiftsTabsFragment f)
	{
		this.fragment = f;
	}

	@Override
	public void onPageSelected(int position)
	{
		this.fragment.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
