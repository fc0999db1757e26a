/*
 * Handles the result of a praise request on SubjectDetailActivity_02. It changes no state itself;
 * it only posts SubjectPraiseTask on success or PraiseFailureTask2 on failure through
 * UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseAlt2Callback implements ResultCallback {

    final SubjectDetailActivity_02 owner;

    PraiseAlt2Callback(SubjectDetailActivity_02 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        UIUtils.runOnUiThread(new SubjectPraiseTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new PraiseFailureTask2(this));
    }
}
