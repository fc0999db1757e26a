/*
 * Shares a StarShareMoodSummary on a named ShareSDK platform from a background thread. run gets
 * the thumbnail path from the owning ShareHelper, builds mood share parameters and calls
 * Platform.share. Unlike PlatformShareTask it does no WebP conversion, so the downloaded path goes
 * straight into the parameters.
 */
package com.dorvilin.cyjx.market.service.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareMoodSummary;

/**
 * Task that shares star mood.
 */
final class StarMoodShareTask extends Thread {

    final String platformName;
    final StarShareMoodSummary summary;
    final PlatformActionListener listener;
    final ShareHelper owner;

    StarMoodShareTask(ShareHelper owner, StarShareMoodSummary summary, String platformName,
                         PlatformActionListener listener) {
        this.owner = owner;
        this.summary = summary;
        this.platformName = platformName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String iconPath = owner.downloadIcon(summary.thumb);
        Platform platform = ShareSDK.getPlatform(platformName);

        // When platformName equals WechatMoments.NAME, the mood text replaces starName on the
        // summary object itself before the parameters are built, so the caller's summary changes
        // as well.
        if (WechatMoments.NAME.equals(platformName)) {
            summary.starName = summary.moodContext;
        }
        ShareParams shareParams = owner.buildMoodShareParams(summary,
                iconPath);

        // If the caller gives no listener, the default one is given the downloaded icon path to
        // delete after the result.
        platform.setPlatformActionListener(listener != null ? listener : new ShareResultListener(
                owner, iconPath));
        platform.share(shareParams);
    }
}
