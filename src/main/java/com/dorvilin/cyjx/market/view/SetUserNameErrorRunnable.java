/*
 * Reports a failed set-username request on the UI thread and closes the loading dialog.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SetUserNameErrorRunnable implements Runnable {


    final SetUserNameCallback callback;
    final int errorCode;


    SetUserNameErrorRunnable(SetUserNameCallback setusernamecallback, int i) {
        callback = setusernamecallback;
        errorCode = i;
    }


    public final void run() {
        // This toast with the raw code is shown for every error, before any specific message.
        ToastUtils.show(UIUtils.getContext(), "onError:" + errorCode, true,
                UIUtils.dpToPx(10));
        // Code 400 adds a message that the account can only be set once, and 11 adds a message
        // that the name is already taken. Code 3 and all others add nothing.
        switch (errorCode) {
            default:
                break;
            case 3:
                break;

            case 400:
                ToastUtils.show(UIUtils.getContext(), "账号只能被设置一次", true,
                        UIUtils.dpToPx(10));
                break;

            case 11:
                ToastUtils.show(UIUtils.getContext(), "改账号已被注册，请换一个试试!", true,
                        UIUtils.dpToPx(10));
                break;
        }
        // The dialog is dismissed on every path, so loadingDialog must not be null when this runs.
        callback.activity.loadingDialog.dismiss();
    }


}
