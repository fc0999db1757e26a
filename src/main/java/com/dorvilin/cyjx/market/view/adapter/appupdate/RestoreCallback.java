/*
 * Receives the CancelIgnoreRequest result for IgnoreUpdateAdapter.restoreApp and carries the row's
 * item, view and position to the UI-thread runnables. On success it clears the app from the shared
 * ignored-id and active-task collections, then posts RestoreSuccessRunnable. On failure it
 * dismisses the dialog and posts RestoreFailureRunnable, which also dismisses it and shows a
 * toast.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.View;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;

final class RestoreCallback implements ResultCallback {

    final IgnoreUpdateAdapter owner;
    final AppSummary item;
    final View view;
    final int position;

    RestoreCallback(IgnoreUpdateAdapter owner, AppSummary item, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object object, int id) {
        UserAccount.ignoredUpdateIds.remove(item.appId);
        UserAccount.activeTasks.remove(item.identifier);
        UIUtils.runOnUiThread(new RestoreSuccessRunnable(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        UIUtils.runOnUiThread(new RestoreFailureRunnable(this));
    }

}
