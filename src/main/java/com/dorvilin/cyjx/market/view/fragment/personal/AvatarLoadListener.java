/*
 * Finishes a third-party login once the user's avatar image has been fetched. The loaded bitmap is
 * encoded to Base64 and sent with the rest of the ThirdPartyUserInfo through
 * UserApi.updateProfile. The reply goes to an OAuthCallback that shares the same fragment and user
 * info. If the image load fails or is cancelled, the user sees a message and the fragment's
 * progress dialog and login progress are shut down, so the login screen is not left waiting.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加载头像
 */
final class AvatarLoadListener extends SimpleImageLoadingListener {

    final LoginFragment            fragment;
    final ThirdPartyUserInfo userInfo;

    AvatarLoadListener(LoginFragment fragment, ThirdPartyUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public final void onLoadingComplete(String imageUri, final View view, Bitmap bitmap) {
        // Stored on the shared userInfo because OAuthCallback reads avatarBase64 again when it
        // sends a second updateProfile request.
        userInfo.avatarBase64 = AndroidUtil.bitmapToBase64(bitmap, 100);
        try {
            // The signature argument is the hex MD5 of a fixed prefix, the openId, the loginType
            // and a trailing asterisk. The mode argument 2 here differs from the 1 that
            // OAuthCallback sends on a first login.
            UserApi.updateProfile(userInfo.openId, userInfo.nickname,
                    userInfo.loginType, userInfo.avatarBase64, userInfo.accessToken,
                    AndroidUtil.digestToHex("SALT_PLACEHOLDER" + userInfo.openId + userInfo.loginType + "*",
                    MessageDigest.getInstance("MD5")), 2,
                    new OAuthCallback(fragment, userInfo));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; if it
            // does, no request is sent.
            e.printStackTrace();
            fragment.showMessage("不知名错误");
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, final View view,
            FailReason failReason) {
        // Unlike success, a failure ends the flow here: the dialog is dismissed only if it exists
        // and is showing, then the login progress is reset.
        this.fragment.showMessage("加载头像失败");
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        LoginFragment.stopLoginProgress(fragment, false);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // Cancellation is handled exactly like a failed load.
        fragment.showMessage("加载头像失败");
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        LoginFragment.stopLoginProgress(fragment, false);
    }
}
