/*
 * Refreshes the AppListFragment of the page selected in the personal app list pager; scroll
 * callbacks do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.view.fragment.personal.AppListFragment;

final class PersonalPageChangeListener implements ViewPager.OnPageChangeListener {
    final PersonalAppListActivity activity;

    private PersonalPageChangeListener(PersonalAppListActivity a) {
        activity = a;
    }

    PersonalPageChangeListener(PersonalAppListActivity a, byte b) {
        this(a);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Each non-null entry of fragments must be an AppListFragment or the cast throws, and
        // position must be a valid index.
        if (activity.fragments.get(position) != null) {
            ((AppListFragment) activity.fragments.get(position)).updateAppList();
        }
    }
}
