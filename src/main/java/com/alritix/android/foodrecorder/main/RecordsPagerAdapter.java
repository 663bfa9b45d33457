/*
 * Supplies the pages of a tabbed pager, with the page count taken from the tab layout. Position 0
 * gives a record list and position 1 a map; each is created on first request and then reused.
 * startMapSensors reaches the map page only once it exists.
 */
package com.alritix.android.foodrecorder.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public final class RecordsPagerAdapter extends FragmentPagerAdapter
{

	private final TabLayout tabLayout;

	private RecordListFragment recordsFragment;

	private MapFragment mapFragment;
	
	
	public RecordsPagerAdapter(FragmentManager aFm, TabLayout _tabLayout)
	{
		super(aFm);
		
		this.tabLayout = _tabLayout;
	}

	// page count, one page per tab
	@Override
	public final int getCount()
	{
		return this.tabLayout.getTabCount();
	}

	// fragment of the page at the position
	@Override
	public final Fragment getItem(int aPosition)
	{
		Fragment result = null;

		switch (aPosition)
		{
		case 0:
			if (this.recordsFragment == null)
			{
				this.recordsFragment = new RecordListFragment();
			}
			
			result = this.recordsFragment;
			break;

		case 1:
			if (this.mapFragment == null)
			{
				this.mapFragment = new MapFragment();
			}
			
			result = this.mapFragment;
			break;
		}

		// Any position other than 0 or 1 returns null here, so more than two tabs would yield null
		// pages.
		return result;
	}

	public final void startMapSensors()
	{
		if (this.mapFragment != null)
		{
			this.mapFragment.startSensors();
		}
	}
}
