/*
 * Gives the personal center header a parallax effect. On every scroll the list offset is measured,
 * the avatar moves up at half that distance and the header background moves the full distance.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.widget.AbsListView;

/**
 * listview 滚动监听器
 * 
 *
 */
final class PersonalCenterScrollListener implements AbsListView.OnScrollListener {

    final PersonalCenterFragment fragment;

    PersonalCenterScrollListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
		int scrollY = PersonalCenterFragment.computeScrollY(view);
		// Integer division: for example, a scrollY of 101 moves the avatar by -50 and the
		// background by -101.
		fragment.avatarImage.setTranslationY(-(scrollY / 2));
		fragment.headerBackground.setTranslationY(-scrollY);
    }
}
