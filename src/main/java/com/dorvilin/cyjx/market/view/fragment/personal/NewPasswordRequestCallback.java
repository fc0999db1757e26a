/*
 * Handles the reply to setting a new password. Success stores the salted MD5 of the typed password
 * on currentUser and posts NewPasswordResultRunnable to the UI thread. Failure posts
 * PasswordResetErrorTask instead. Both paths then finish the hosting activity right away.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * InputNewPasswordFragment回调
 */
final class NewPasswordRequestCallback implements ResultCallback {

    final InputNewPasswordFragment fragment;
    
    NewPasswordRequestCallback(InputNewPasswordFragment fragment){
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the one-argument form.
     */
    NewPasswordRequestCallback(InputNewPasswordFragment fragment, byte b){
        this(fragment);
    }
    
    @Override
    public final void onSuccess(Object data, int statusCode) {
        // 修改当前的密码
        fragment.currentUser.loginPassword 
            = AndroidUtil.md5WithSalt(fragment.newPasswordField
                    .getText().toString());
        // 提示修改结果并关闭界面
        UIUtils.runOnUiThread(new NewPasswordResultRunnable(this, statusCode));
        fragment.getActivity().finish();
    }

    @Override
    public final void onFailure(int statusCode) {
        UIUtils.runOnUiThread(new PasswordResetErrorTask(this, statusCode));
        fragment.getActivity().finish();
    }
}
