/*
 * Routes the nickname upload result to the UI thread through NicknameSuccessTask or
 * NicknameFailureTask, which reach the activity through the submitting NicknameSubmitHandler.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class NicknameUploadCallback implements ResultCallback {
    final NicknameSubmitHandler handler;

    NicknameUploadCallback(NicknameSubmitHandler nicknameSubmitHandler) {
        this.handler = nicknameSubmitHandler;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        // The response is not read; the new name comes from cameraPath.
        UIUtils.runOnUiThread(new NicknameSuccessTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new NicknameFailureTask(this));
    }
}
