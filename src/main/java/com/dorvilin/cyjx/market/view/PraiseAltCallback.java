/*
 * Handles the result of a praise request on SubjectDetailActivity_01. It changes no state itself;
 * it only posts PraiseAltSuccessTask on success or PraiseAltFailureTask on failure through
 * UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseAltCallback implements ResultCallback {

    final SubjectDetailActivity_01 owner;

    PraiseAltCallback(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        UIUtils.runOnUiThread(new PraiseAltSuccessTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new PraiseAltFailureTask(this));
    }
}
