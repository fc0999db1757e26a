/*
 * Reports a username and password login result to successHandler in the same message format as
 * LoginMessageCallback. On success it also stores the md5WithSalt value of the entered password in
 * the UserAccount singleton; on failure it clears that value to an empty string.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * 登陆结果回调
 * 
 */
final class LoginSuccessCallback implements ResultCallback {

    final LoginFragment fragment;

    LoginSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object resultObj, int requestTaskId) {
        String resultStr = (String) resultObj;
        Message message = new Message();
        message.what = 0;
        message.obj = resultStr;
        fragment.successHandler.sendMessage(message);
        // fragment.passwordText is read when the callback runs, so it must still hold the text
        // used for this request.
        String password = AndroidUtil.md5WithSalt(fragment.passwordText);
        UserAccount.getInstance().loginPassword = password;
    }

    @Override
    public final void onFailure(int errorCode) {
        fragment.successHandler.sendEmptyMessage(errorCode);
        // Cleared on failure so that a value from an earlier login is not kept.
        UserAccount.getInstance().loginPassword = "";
    }
}
