/*
 * Serves a list of fragments as ViewPager pages; a null list yields zero pages.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class StarCenterViewPagerAdapter extends FragmentPagerAdapter {
	
    private List<Fragment> fragments;
    
	public StarCenterViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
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
	
	/**
	 * The empty body skips FragmentPagerAdapter's own destroyItem, so pages moved out of range are
	 * not detached and their fragments stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
