/*
 * Shares one AppInfo2 on a named ShareSDK platform from a background thread. run gets the icon
 * path from the owning ShareHelper, passes it through the owner's WebP-to-PNG conversion, builds
 * the share parameters and calls Platform.share. Call start() so that the work runs off the
 * caller's thread.
 */
package com.dorvilin.cyjx.market.service.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.cyjx.market.service.model.AppInfo2;

/**
 * Task that shares a single {@link AppInfo2} object to a platform.
 */
final class PlatformShareTask extends Thread
{

    final String platformName;
    final int shareType;
    final PlatformActionListener listener;
    final AppInfo2 shareData;
    final ShareHelper owner;

    PlatformShareTask(ShareHelper owner, AppInfo2 shareData,
                String platformName, int shareType, PlatformActionListener listener)
    {
        this.owner = owner;
        this.shareData = shareData;
        this.platformName = platformName;
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        String iconPath = owner.downloadIcon(shareData.thumb);
        iconPath = owner.convertWebpToPng(iconPath);
        if (WechatMoments.NAME.equals(platformName))
            shareData.content = shareData.content;
        ShareParams shareParams = owner.buildTweetShareParams(shareData, iconPath, shareType);

        Platform platform = ShareSDK.getPlatform(platformName);
        // With no caller listener, a ShareResultListener receives the converted icon path, so that
        // file is deleted once the result arrives.
        platform.setPlatformActionListener(listener != null ? listener : new ShareResultListener(
                owner, iconPath));
        platform.share(shareParams);
    }
}
