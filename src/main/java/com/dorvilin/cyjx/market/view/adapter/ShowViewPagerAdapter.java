/*
 * Serves a fixed list of fragments as ViewPager pages, with each page's title taken from the
 * titles array at the same index.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ShowViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private String[] titles;
    
    public ShowViewPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments,String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles=titles;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * This only delegates, so FragmentPagerAdapter's default handling of pages leaving the window
     * stays in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    /**
     * titles needs at least as many entries as fragments; a shorter array throws
     * ArrayIndexOutOfBoundsException when the pager asks for a later title.
     */
    @Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
