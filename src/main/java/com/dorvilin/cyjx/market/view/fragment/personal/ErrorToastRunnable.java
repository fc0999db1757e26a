/*
 * Reports a failed mailbox send. It toasts a message for codes 17, 500 and 6, shows nothing for
 * any other code, and then dismisses the fragment's progress dialog if it is showing.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class ErrorToastRunnable implements Runnable {
    final MailboxSendCallback owner;

    final int errorCode;

    ErrorToastRunnable(final MailboxSendCallback owner, final int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;;
    }

    @Override
    public final void run() {
        switch (errorCode) {
        case 17:
            ToastUtils.show(owner.fragment.activity, "该邮箱已经绑定", true, 180);
            break;
        case 500:
            ToastUtils.show(owner.fragment.activity, "服务器拒绝处理", true, 180);
            break;
        case 6:
            ToastUtils.show(owner.fragment.getActivity(), "参数错误", true, 180);
            break;
        }
        // The dialog is dismissed for every code, including codes that get no toast.
        if(owner.fragment.progressDialog != null &&
                owner.fragment.progressDialog.isShowing()){
            owner.fragment.progressDialog.dismiss();
        }
    }
}
