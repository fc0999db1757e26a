/*
 * Serves a fixed list of page fragments to the ViewPager. As each scroll-aware page is created, it
 * is recorded by position and given the activity's scroll callback. When a page is selected, the
 * adapter swaps the activity's two action bars, records the current page, and tells that page how
 * far down the header's bottom edge now sits.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabCallback;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;

import java.util.List;

public class DetailAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;
    /**
     * Filled lazily in getItem, so a page that has never been created has no entry here.
     */
    private SparseArrayCompat<ScrollTabCallback> scrollCallbacks;
    private ScrollTabCallback tabCallback;
    final DetailActivity_ activity;
    private String[] titles;

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public DetailAdapter(DetailActivity_ activity, FragmentManager fm, List fs, String[] titles) {
        super(fm);
        this.activity = activity;
        fragments = fs;
        scrollCallbacks = new SparseArrayCompat<ScrollTabCallback>();
        this.titles = titles;
    }

    public final void setTabCallback(ScrollTabCallback callback) {
        this.tabCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so a page registers when it is first created.
        if (fragments.get(position) instanceof ScrollTabHolderFragment) {
            ScrollTabHolderFragment f = (ScrollTabHolderFragment) fragments.get(position);
            scrollCallbacks.put(position, f);
            if (tabCallback != null) {
                ((ScrollTabHolderFragment) fragments.get(position))
                    .setScrollTabCallback(tabCallback);
            }

        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 切换操作栏，并把头部的当前位置通知给选中的页面。
     * 
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Page 1 shows the second action bar. Every other page shows the first.
        if (1 == position) {
            activity.tabViews[0].setVisibility(View.GONE);
            activity.tabViews[1].setVisibility(View.VISIBLE);
        } else {
            activity.tabViews[0].setVisibility(View.VISIBLE);
            activity.tabViews[1].setVisibility(View.GONE);
        }

        activity.currentPage = position;

        // Looks up the callback registered under this page position, if there is one.
        ScrollTabCallback sf = scrollCallbacks.get(position);
        if (sf != null) {
            // The value passed is the header's visible bottom, its height plus its translation.
            // For example, a 400 px header moved up by 252 px gives 148.
            sf.onPageSelected((int) (activity.headerView.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView)));
        }
    }

}
