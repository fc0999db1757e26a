package com.dorvilin.cyjx.market.view.adapter;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ModuleHandlerCallback implements Handler.Callback {
    final SubjectModuleAdapter adapter;
    ModuleHandlerCallback(SubjectModuleAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public boolean handleMessage(Message msg) {
        int fv = adapter.listView.getFirstVisiblePosition();
        int lv = adapter.listView.getLastVisiblePosition();
        UIUtils.runOnUiThread(new ModuleVisibilityTask( this,lv,fv));
        adapter.handler.removeMessages(0);
        adapter.handler.sendEmptyMessageDelayed(0, 500);
        return false;
    }
}
