/*
 * Refreshes the subject detail list on a timer. Each message reads the list's visible range, posts
 * a VisibleItemsRefresher for that range to the UI thread, and schedules message 0 again 500 ms
 * later, so the pass repeats for as long as the handler runs.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

final class AdapterScrollCallback implements Handler.Callback
{
    final SubjectDetailAdapter2 adapter;

    AdapterScrollCallback( SubjectDetailAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    public final boolean handleMessage(Message message)
    {
        int firstVisiblePostion = adapter.listView.getFirstVisiblePosition();
        int lastVisiblePosition = adapter.listView.getLastVisiblePosition();
        UIUtils.runOnUiThread(new VisibleItemsRefresher(this, lastVisiblePosition, firstVisiblePostion));
        // Clearing pending message 0 first leaves exactly one timer queued, so the 500 ms loop
        // does not multiply.
        adapter.handler.removeMessages(0);
        Handler handler = adapter.handler;
        handler.sendEmptyMessageDelayed(0, 500L);
        return false;
    }
}
