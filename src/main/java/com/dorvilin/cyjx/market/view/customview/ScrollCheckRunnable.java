/*
 * When the header is enabled and its bottom edge still lies below the list's top (bottom > 0),
 * redraws the list, marks the RefreshHeader complete and starts hiding it.
 */
package com.dorvilin.cyjx.market.view.customview;

import com.dorvilin.cyjx.market.view.widget.homerefresh.RefreshHeader;

final class ScrollCheckRunnable implements Runnable {

    final DropDownListView listView;

    ScrollCheckRunnable(DropDownListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        if (listView.headerEnabled) {
            try {
                if (listView.headerView.getBottom() > 0) {
                    listView.invalidateViews();
                    RefreshHeader header = (RefreshHeader) listView.headerView;
                    header.onRefreshComplete();
                    listView.animateHeaderHide();
                }
            } catch (Exception e) {
                // A ClassCastException from a header that is not a RefreshHeader, or any other
                // exception, is only printed.
                e.printStackTrace();
            }
        }
    }
}
