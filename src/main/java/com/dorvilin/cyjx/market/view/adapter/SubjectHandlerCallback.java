/*
 * Polls the list every 500 ms: each message 0 captures SubjectDetailAdapter's visible range and
 * hands a SubjectVisibilityTask to UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

final class SubjectHandlerCallback implements Handler.Callback {
    final SubjectDetailAdapter adapter;
    SubjectHandlerCallback(SubjectDetailAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public boolean handleMessage(Message msg) {
        int firstVisible = adapter.listView.getFirstVisiblePosition();
        int lastVisible = adapter.listView.getLastVisiblePosition();
        UIUtils.runOnUiThread(new SubjectVisibilityTask(this,lastVisible, firstVisible));
        // Clearing pending message 0 before requeueing keeps a single poll scheduled, even if the
        // task also queued one.
        adapter.handler.removeMessages(0);
        adapter.handler.sendEmptyMessageDelayed(0, 500);
        return false;
    }
}
