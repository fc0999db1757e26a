/*
 * Runs once home data has been parsed. It hands the banners to the header and refreshes the list.
 * If there are items and what is 3 or 4, it scrolls toward position 20 and schedules
 * ScrollResetRunnable for 1500 ms later. If there are no items, it shows the empty view. For what
 * 0 it also ends the pull-to-refresh and shows a success toast.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class HomeRefreshHandler implements Handler.Callback {
    final HomeFragment fragment;

    HomeRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The header gets the banners before the list is refreshed, and both read the lists that
        // HomeDataParser has already filled.
        this.fragment.headerHolder.setData(this.fragment.recommendItems);
        this.fragment.homeAdapter.notifyDataSetChanged();
        if (this.fragment.loadingLayout != null) {
            if (this.fragment.dataItems.size() > 0) {
                if (message.what == 3 || message.what == 4) {
                	// The scroll is posted to the list's queue, so it runs after this handler
                	// returns rather than inside it.
                	this.fragment.listView.post(new ScrollToTopRunnable(this));

                    //延迟执行loadingLayout的更新
                    UIUtils.runDelayed(new ScrollResetRunnable(this, message), 1500);
                }
            } else {
            	this.fragment.loadingLayout.showEmpty();
            }
        }
        // The success toast and the refresh completion happen only for what 0, and only when a
        // context exists.
        if (this.fragment.appContext != null) {
            if (message.what == 0) {
            	this.fragment.refreshListView.onRefreshComplete(new Object());
                ToastUtils.show(this.fragment.appContext, this.fragment.resources.getString(R.string.main_refresh_success), true, AndroidUtil.dpToPx(this.fragment.appContext, 10.0f));
            }
        }
        return false;
    }
}
