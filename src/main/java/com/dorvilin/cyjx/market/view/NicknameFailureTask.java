/*
 * Ends a failed nickname change on the UI thread by closing the loading dialog and showing a
 * toast.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class NicknameFailureTask implements Runnable {
    final NicknameUploadCallback callback;

    NicknameFailureTask(NicknameUploadCallback nicknameUploadCallback) {
        this.callback = nicknameUploadCallback;
    }

    @Override
    public final void run() {
        // No null check is needed because NicknameSubmitHandler creates and shows this dialog
        // before sending the request.
        this.callback.handler.activity.loadingDialog.dismiss();
        ToastUtils.show(this.callback.handler.activity, "更改失败", true, 100);
    }
}
