/*
 * Serves a list of fragments as ViewPager pages. It reports zero pages when the list is null and
 * keeps FragmentPagerAdapter's default detaching of pages moved out of range.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class StarDynamicAppViewPagerAdapter extends FragmentPagerAdapter {
	
    private List<Fragment> fragments;
	
	public StarDynamicAppViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
        this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments != null ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

}
