/*
 * Pager adapter that builds each tab's list adapter lazily through the fragment and keeps it by
 * index.
 */
package alnovio;

import android.util.SparseArray;
import android.widget.BaseAdapter;

class TabsPagerAdapter extends ListsPagerAdapter
{
	SparseArray<BaseAdapter> adapters;
	final GiftsTabsFragment fragment;
	
	public TabsPagerAdapter(GiftsTabsFragment f, LogicHost view, float scaleFactor)
	{
		super(view, ((TabsViews)f.getStateManager()).tabsPager, scaleFactor);
		this.fragment = f;
		this.adapters = new SparseArray<BaseAdapter>();
	}
	
	@Override
	public BaseAdapter getAdapter(int index)
	{
		BaseAdapter adapter = this.adapters.get(index);
		
		if(adapter == null)
		{
			// Created on first request and kept; getCount reports how many exist, so a page
			// appears only after its getAdapter call.
			adapter = this.fragment.createTabAdapter(index);
			this.adapters.append(index, adapter);
		}
		
		return adapter;
	}

	@Override
	public int getCount()
	{
		return this.adapters.size();
	}
	
	@Override
	public BaseAdapter findAdapter(int index)
	{
		// Checks the base class first, then the local cache, and never creates an adapter.
		BaseAdapter adapter = super.findAdapter(index);
		
		if(adapter == null)
		{
			adapter = this.adapters.get(index);
		}
		
		return adapter;
	}
}
