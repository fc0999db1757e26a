/*
 * Reports a failed password change for the fragment reached through its
 * NewPasswordRequestCallback. Known error codes become toasts, and the loading dialog is then
 * closed.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * 密码重置错误处理
 */
final class PasswordResetErrorTask implements Runnable {

    final NewPasswordRequestCallback owner;
    final int                         errorCode;

    PasswordResetErrorTask(NewPasswordRequestCallback owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Only codes 6, 37, 38, 101 and 107 have texts. Any other code shows no toast but still
        // closes the dialog.
        if (errorCode == 6) {
            ToastUtils.show(owner.fragment.getActivity(), "参数错误", true, 180);
        } else if (errorCode == 37) {
            ToastUtils.show(owner.fragment.getActivity(), "token值失效", true, 180);
        } else if (errorCode == 38) {
            ToastUtils.show(owner.fragment.getActivity(), "token值错误", true, 180);
        } else if (errorCode == 101) {
            ToastUtils.show(owner.fragment.getActivity(), "网络连接异常，密码修改失败", true, 180);
        } else if (errorCode == 107) {
            ToastUtils.show(owner.fragment.getActivity(), "网络连接超时，密码修改失败", true, 180);
        }

        // The dialog is dismissed only if it exists and is showing, whatever the code was.
        if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
            owner.fragment.loadingDialog.dismiss();
        }
    }
}
