/*
 * Tracks a list's scroll state and mirrors it into AppListAdapter's loading flag. The flag is set
 * only while the list is flinging, and cleared when the list is idle or being touch-scrolled.
 * After every state change, the flag is also passed to DownloadStateUpdate.setPaused.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.AbsListView;

import com.dorvilin.cyjx.market.util.DownloadStateUpdate;

final class AdapterScrollListener implements AbsListView.OnScrollListener {
    final AppListAdapter listener;

    AdapterScrollListener(AppListAdapter listene) {
        this.listener = listene;
    }


    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view,
                                           int scrollState) {
        switch (scrollState) {
            default:
                break;
            case 0:
                // 空闲状态
                this.listener.loading = false;
                break;
            case 2:
                // 惯性滑动状态
                this.listener.loading = true;
                break;
            case 1:
                // 触摸滚动
                this.listener.loading = false;
                break;
        }
        // Unknown states fall through to default and leave the flag as it was, but the flag is
        // still forwarded here.
        boolean isPause = this.listener.loading;
        DownloadStateUpdate.setPaused(isPause);
    }
}
