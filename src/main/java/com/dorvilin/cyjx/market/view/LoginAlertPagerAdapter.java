/*
 * Feeds the login alert's view pager, building a fresh holder for each page and storing it on the
 * activity so other code can reach the latest login or nickname page. Each built view is
 * registered with the pager by position, so it can be removed by that position later.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.cyjx.market.view.holder.login.LoginOptionsHolder;
import com.dorvilin.cyjx.market.view.holder.login.NicknameHolder;

final class LoginAlertPagerAdapter extends PagerAdapter {
    final TouristLoginAlertActivity activity;
    LoginAlertPagerAdapter(TouristLoginAlertActivity activity) {
        this.activity = activity;
    }

    // Endless paging: even positions show the login options, odd ones the nickname page
    @Override
    public final int getCount() {
        // Integer.MAX_VALUE pages make the count effectively unbounded.
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View rv, Object obv) {
        return rv == obv;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View rootView;
        if (position % 2 == 0) {
            // Each call replaces the holder on the activity, so the field points to the most
            // recently built page of that kind.
            activity.loginHolder = new LoginOptionsHolder(activity);
            rootView = activity.loginHolder.getView();
        }
        else {
            activity.avatarHolder = new NicknameHolder(activity);
            rootView = activity.avatarHolder.getView();
            // Fills the page with whatever user info has arrived, which may still be null here.
            activity.avatarHolder.setData(activity.registerInfo);
        }
        viewGroup.addView(rootView);
        activity.viewPager.putPageView(rootView, position);
        return rootView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Removes the view stored for this position rather than the object passed in.
        viewGroup.removeView(activity.viewPager.getPageView(position));
    }
}
