/*
 * Handles the result of a praise request on SubjectDetailActivity. It changes no state itself; it
 * only posts PraiseSuccessTask or PraiseFailureTask through UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseCallback implements ResultCallback {

    final SubjectDetailActivity owner;

    PraiseCallback(SubjectDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        UIUtils.runOnUiThread(new PraiseSuccessTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new PraiseFailureTask(this));
    }
}
