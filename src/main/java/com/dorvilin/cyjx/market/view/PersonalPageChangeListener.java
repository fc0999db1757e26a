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
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        if (activity.fragments.get(arg0) != null) {
            ((AppListFragment) activity.fragments.get(arg0)).updateAppList();
        }
    }
}
