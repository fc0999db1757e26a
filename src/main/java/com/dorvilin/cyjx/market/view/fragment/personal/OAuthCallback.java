/*
 * Handles the server reply to a third-party profile request. An empty reply or "{}" is taken as a
 * first login, so the profile is sent again with mode 1 and the avatar Base64, and the result goes
 * to fragment.registerCallback. Any other reply is forwarded to successHandler as a what 0
 * message. The success path and the failure path both stop the login progress.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class OAuthCallback implements ResultCallback {

    final LoginFragment         fragment;
    ThirdPartyUserInfo userInfo;

    @Override
    public final void onSuccess(Object resultObj, int requestTaskId) {
        String resultStr = (String) resultObj;
        if (TextUtils.isEmpty(resultStr) || "{}".equals(resultStr)) {// 是第一次登录的，
                                                                     // 需要上传头像
            Log.d("My", "OAuth is frist login,need send avatarbase64");
            try {
                // Reuses the fields that AvatarLoadListener filled in, including avatarBase64,
                // with the same signature form; only the mode and the callback differ.
                UserApi.updateProfile(userInfo.openId, userInfo.nickname,
                        userInfo.loginType, userInfo.avatarBase64, userInfo.accessToken,
                        AndroidUtil.digestToHex(
                                "SALT_PLACEHOLDER" + userInfo.openId + userInfo.loginType + "*",
                                MessageDigest.getInstance("MD5")), 1, fragment.registerCallback);
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this branch is not expected to run.
                e.printStackTrace();
                fragment.showMessage("不知名错误");
            }

        } else {// 已经上传
            Log.d("My", "OAuth avatarbase64 has been sent");
            // Uses the same success format as the login callbacks, so the receiving handler parses
            // obj as JSON.
            Message message = new Message();
            message.what = 0;
            message.obj = resultStr;
            fragment.successHandler.sendMessage(message);
        }

        // Progress is stopped after the branch, whether or not a second request was started.
        LoginFragment.stopLoginProgress(fragment,false);

    }

    OAuthCallback(LoginFragment fragment, ThirdPartyUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public final void onFailure(int errorCode) {
        // Progress is stopped before the error code is posted as msg.what.
        LoginFragment.stopLoginProgress(fragment,false);
        fragment.successHandler.sendEmptyMessage(errorCode);
    }
}
