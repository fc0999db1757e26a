/*
 * Handles the result of loading SubjectDetailActivity's detail. Success casts the payload to
 * String, which throws ClassCastException for a non-null value of another type, and posts
 * SyncSuccessTask; failure posts SyncFailureTask.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SyncCallback implements ResultCallback {

    final SubjectDetailActivity owner;

    SyncCallback(SubjectDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        String json = (String) data;
        UIUtils.runOnUiThread(new SyncSuccessTask(this, json));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new SyncFailureTask(this));
    }
}
