/*
 * Runs once on the UI thread for a snapshot of the visible range. It calls
 * registerDownloadListener on the AppItemHolder of each visible type-0 row. When modules is empty,
 * it posts message 0 again after 500 ms.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.view.holder.detail.AppItemHolder;

final class VisibleItemsRefresher implements Runnable
{

    VisibleItemsRefresher( AdapterScrollCallback demand, int lastVisibleIndex, int firstVisibleIndex)
    {
        outer = demand;
        lastVisible = lastVisibleIndex;
        firstVisible = firstVisibleIndex;
    }

    public final void run()
    {
        // Scans positions from 0 up to lastVisible. getChildAt(i - firstVisible) gets a negative
        // index and returns null above the visible range, so only visible rows are touched. For
        // example, with first 3 and last 6, children 0 to 3 serve positions 3 to 6.
        int i = 0;
        do
        {
            if(i > lastVisible)
                return;
            View view = outer.adapter.listView.getChildAt(i - firstVisible);
            // Only rows the adapter reports as type 0 and whose tag is an AppItemHolder are
            // handled.
            if(view != null && 0 == outer.adapter.listView.getAdapter().getItemViewType(i)
                    && view.getTag() instanceof AppItemHolder) {
                AppItemHolder appItem = null;
                try {
                    appItem = (AppItemHolder) view.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (outer.adapter.modules.isEmpty() || appItem == null) {
                    outer.adapter.handler.sendEmptyMessageDelayed(0, 500L);
                } else {
                    appItem.registerDownloadListener();
                }
            }
            i++;
        } while(true);
    }

    final AdapterScrollCallback outer;
    final int lastVisible;
    final int firstVisible;
}
