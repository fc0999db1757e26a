/*
 * Applies an accepted nickname change on the UI thread. It closes the dialog, copies the submitted
 * name into the account, rebinds the list and shows a toast.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class NicknameSuccessTask implements Runnable {
    final NicknameUploadCallback callback;

    NicknameSuccessTask(NicknameUploadCallback nicknameUploadCallback) {
        this.callback = nicknameUploadCallback;
    }

    @Override
    public final void run() {
        this.callback.handler.activity.loadingDialog.dismiss();
        // A null or empty submitted name leaves the old nickname in place.
        if (!TextUtils.isEmpty(this.callback.handler.activity.cameraPath)) {
            this.callback.handler.activity.userAccount.nickName = this.callback.handler.activity.cameraPath;
        }
        this.callback.handler.activity.adapter.refresh();
        ToastUtils.show(this.callback.handler.activity, "更改成功", true, 100);
    }
}
