/*
 * Supplies a ViewPager with the pages in a fragment list and gives each page a title from a
 * parallel string array, so a TabLayout can label tabs by position. The page count comes from the
 * list, and titles are looked up by the same position.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 
 * <br>
 * 类描述:TabLayout和ViewPager使用的适配器
 */
final class DiscoveryPagerAdapter extends FragmentPagerAdapter {
    final DiscoveryFragment fragment;
    List<Fragment> fragments;
    String[] titles;

    /**
     * The list is stored by reference, so changes made to it later change what the adapter
     * returns.
     */
    public DiscoveryPagerAdapter(DiscoveryFragment fragment, FragmentManager fm, List list, String[] titles) {
        super(fm);
        this.fragment = fragment;
        this.fragments = list;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments != null ? this.fragments.get(position) : null;
    }

    @Override
    public final int getCount() {
        // A null or empty list gives zero pages. Otherwise the count is the list size.
        return this.fragments == null || this.fragments.size() == 0 ? 0 : this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every page position the list allows.
        return this.titles != null ? this.titles[position] : null;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        super.destroyItem(viewGroup, position, object);
    }
}
