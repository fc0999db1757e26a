/*
 * Mirrors the ranking list's scroll state into the adapter's scrolling flag. After every state
 * change it passes the flag to DownloadStateUpdate.setPaused.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.AbsListView;

import com.dorvilin.cyjx.market.util.DownloadStateUpdate;

final class RankingScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch(scrollState)
        {
        // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Only a fling sets
        // scrolling, and any other value keeps the previous flag.
        case 0:
        	adapter.scrolling = false;
            break;

        case 1:
        	adapter.scrolling = false;
            break;
        case 2:
        	adapter.scrolling = true;
            break;
        }
        DownloadStateUpdate.setPaused(adapter.scrolling);//控制该控制是否在滑动列表时不刷新下载进度
    }

    /**
     * Empty: only state changes affect the flag.
     */
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    RankingScrollListener(RankingAdapter adapter)
    {
        this.adapter = adapter;
    }

    final RankingAdapter adapter;
}
