/*
 * Handles the server reply after a third-party login: an empty or {} body leads to a profile
 * update signed with an MD5 digest, while any other body goes to the activity's handler as message
 * 0. Errors forward their code to the same handler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class OAuthLoginCallback implements ResultCallback {
    OAuthUserInfo userInfo;
    final LoginDialogActivity activity;

    OAuthLoginCallback(LoginDialogActivity a, OAuthUserInfo u) {
        activity = a;

        userInfo = u;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        String response = (String) result;

        // TextUtils.isEmpty covers both null and the empty string.
        if ((TextUtils.isEmpty(response)) || ("{}".equals(response))) {
            Log.d("My", "OAuth is frist login,need send avatarbase64");
            try {
                // The sign is the hex MD5 of a fixed prefix, the nickname, the login type and a
                // trailing asterisk; authCallback receives the result.
                UserApi.updateProfile(userInfo.nickname, userInfo.name, userInfo.loginType, userInfo.token, userInfo.uid, AndroidUtil.digestToHex("SIGN_SALT" + userInfo.nickname + userInfo.loginType + "*", MessageDigest.getInstance("MD5")), 1, activity.authCallback);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }else {
            Log.d("My", "OAuth avatarbase64 has been sent");
            Log.d("My", "userinfo: " + response);
            Message message = new Message();
            message.what = 0;
            message.obj = response;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public final void onError(int errorCode) {
        activity.handler.sendEmptyMessage(errorCode);
    }
}
