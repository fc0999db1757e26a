/*
 * Receives the outcome of a third-party platform authorisation for LoginFragment. On completion it
 * builds a ThirdPartyUserInfo for the platform, picks the avatar URL and passes the info to
 * loginWithPlatformInfo. On error or cancel it dismisses the progress dialog and stops the login
 * progress.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 第三方登录结果
 * 
 */
final class ThirdPartyLoginListener implements PlatformActionListener {

    final LoginFragment fragment;

    ThirdPartyLoginListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Platform platform, int status, Throwable t) {
        t.printStackTrace();
        fragment.showMessage("获取平台信息失败");
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        LoginFragment.stopLoginProgress(fragment,false);
    }

    @Override
    public final void onComplete(Platform platform, int status, final HashMap<String, Object> res) {

        ThirdPartyUserInfo userInfo = LoginFragment.createPlatformUserInfo(fragment, platform);
        // 用户头像的地址
        if ("QQ".equals(userInfo.platformName)) {
            // For QQ the avatar URL comes from the figureurl_qq_2 entry of the returned map; other
            // platforms use the icon stored in the platform's database.
            userInfo.iconUrl = res.get("figureurl_qq_2").toString();
        } else {
            userInfo.iconUrl = platform.getDb().getUserIcon();
        }

        // From here AvatarLoadListener and OAuthCallback continue the flow with this same userInfo
        // object.
        fragment.loginWithPlatformInfo(userInfo);
        
    }

    @Override
    public final void onCancel(Platform platform, int status) {
        // Only the cancel path clears the logging-in flag before closing the dialog.
        LoginFragment.setLoggingIn(fragment, false);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        LoginFragment.stopLoginProgress(fragment, false);
    }
}
