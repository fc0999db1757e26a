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
    public final void onSuccess(Object paramObject, int paramInt) {
        String str = (String) paramObject;

        if ((TextUtils.isEmpty(str)) || ("{}".equals(str))) {
            Log.d("My", "OAuth is frist login,need send avatarbase64");
            try {
                UserApi.updateProfile(userInfo.nickname, userInfo.name, userInfo.loginType, userInfo.token, userInfo.uid, AndroidUtil.digestToHex("SIGN_SALT" + userInfo.nickname + userInfo.loginType + "*", MessageDigest.getInstance("MD5")), 1, activity.authCallback);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }else {
            Log.d("My", "OAuth avatarbase64 has been sent");
            Log.d("My", "userinfo: " + str);
            Message localMessage = new Message();
            localMessage.what = 0;
            localMessage.obj = str;
            activity.handler.sendMessage(localMessage);
        }
    }

    @Override
    public final void onError(int paramInt) {
        activity.handler.sendEmptyMessage(paramInt);
    }
}
