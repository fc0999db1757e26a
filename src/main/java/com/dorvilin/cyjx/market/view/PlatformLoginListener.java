package com.dorvilin.cyjx.market.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class PlatformLoginListener implements PlatformActionListener {
    final LoginDialogActivity activity;

    PlatformLoginListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
        paramThrowable.printStackTrace();
        activity.handler.sendEmptyMessage(paramInt);
    }

    @Override
    public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        OAuthUserInfo localOAuthUserInfo = activity.buildLoginInfo(paramPlatform);
        activity.handleLoginInfo(localOAuthUserInfo);
    }

    @Override
    public final void onCancel(Platform paramPlatform, int paramInt) {
        activity.handler.sendEmptyMessage(paramInt);
    }
}
