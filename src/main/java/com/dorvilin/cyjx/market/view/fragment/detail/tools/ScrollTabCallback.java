/*
 * Callback pair for a selected tab page and for a scroll of an AbsListView.
 */
package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.widget.AbsListView;

public interface ScrollTabCallback {
 
    public void onPageSelected(int position);
 
    public void onScroll(AbsListView view, int firstVisibleItem);
    
}
