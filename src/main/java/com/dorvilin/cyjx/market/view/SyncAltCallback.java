/*
 * Handles the result of loading SubjectDetailActivity_01's detail. Success casts the payload to
 * String, which throws ClassCastException for a non-null value of another type, and posts
 * SyncAltSuccessTask; failure posts SyncAltFailureTask.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SyncAltCallback implements ResultCallback {

    final SubjectDetailActivity_01 owner;

    SyncAltCallback(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        String json = (String) data;
        UIUtils.runOnUiThread(new SyncAltSuccessTask(this, json));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new SyncAltFailureTask(this));
    }
}
