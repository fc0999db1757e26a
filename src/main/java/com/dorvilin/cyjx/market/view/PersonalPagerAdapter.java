/*
 * Supplies the personal app list pager with fragments and tab titles from parallel inputs; titles
 * needs at least as many entries as fragments, since getPageTitle indexes it with pager positions.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class PersonalPagerAdapter extends FragmentPagerAdapter {
    final PersonalAppListActivity activity;
    private List<Fragment> fragments;
    private String[] titles;

    public PersonalPagerAdapter(PersonalAppListActivity a, FragmentManager fm, List fragments, String[] titles) {
        super(fm);
        activity = a;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
    
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
