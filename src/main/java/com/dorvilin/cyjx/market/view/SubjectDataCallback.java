/*
 * Receives the subject detail request result and moves the handling onto the UI thread: a success
 * task with the raw JSON string, or a fail task.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SubjectDataCallback implements ResultCallback {
    final SubjectDetailActivity_02 activity;
    SubjectDataCallback(SubjectDetailActivity_02 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object data, int count) {
        // The response must be a String; any other type makes this cast throw.
        final String response = (String) data;
        UIUtils.runOnUiThread(new DetailDataSuccessTask(this, response));
    }

    @Override
    public final void onFailure(int statusCode) {
        UIUtils.runOnUiThread(new DetailDataFailTask(this));
    }
}
