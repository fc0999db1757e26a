/*
 * Supplies the download center's ViewPager with a fixed list of fragment pages and their tab
 * titles.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

final class DownLoadPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    String[] titles;
    final DownLoadCenterActivity activity;

    public DownLoadPagerAdapter(DownLoadCenterActivity activity, FragmentManager fm, String[] titles,
            List fragment) {
        super(fm);
        this.activity = activity;
        this.fragments = fragment;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    /**
     * Left empty, so the superclass never detaches fragments that move out of range, and their
     * views stay alive.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : null;
    }
}
