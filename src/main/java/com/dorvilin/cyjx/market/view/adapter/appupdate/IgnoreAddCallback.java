/*
 * Handles the server result of an ignore request made by UpdateAdapter.ignoreUpdate. Both outcomes
 * dismiss the adapter's progress dialog. Success schedules IgnoreRefreshTask on the UI thread to
 * slide the row out, and failure only logs the error code with the app id, leaving the row where
 * it is.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.UIUtils;

final class IgnoreAddCallback implements ResultCallback {

    final UpdateAdapter adapter;
    final AppSummary app;
    final View view;

    IgnoreAddCallback(UpdateAdapter adapter, AppSummary app, View view) {
        this.adapter = adapter;
        this.app = app;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object result, int errorSuccess) {
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
        Message msg = Message.obtain();
        msg.obj ="" + app.appId;
        UIUtils.runOnUiThread(new IgnoreRefreshTask(this));
    }

    @Override
    public final void onFailure(int errorFailure) {
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
        // Nothing is recorded locally on failure, so the app stays in the list.
        Log.w("IgnoreAppAddMgr", errorFailure + "onError" + this.app.appId);
    }
}//IgnoreAddCallback.java
