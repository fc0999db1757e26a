/*
 * Applies a successful username change to the shared account, tells the user, and closes the
 * screen.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SetUserNameSuccessRunnable implements Runnable {


    final SetUserNameCallback callback;


    SetUserNameSuccessRunnable(SetUserNameCallback callback) {
        this.callback = callback;
    }


    public final void run() {
        // The account is updated before the screen finishes, so later screens see the new name and
        // the cleared isYk flag.
        UserAccount.getInstance().isYk = false;
        UserAccount.getInstance().userName = callback.activity.userName;
        ToastUtils.show(UIUtils.getContext(),
                "账号设置成功，请牢记您的用户名密码!", true, UIUtils.dpToPx(10));
        callback.activity.loadingDialog.dismiss();
        callback.activity.finish();
    }


}
