/*
 * Runs one app-detail share on its own thread: downloads the thumbnail, converts a .webp icon to
 * .png, builds detail parameters through ShareHelper and hands them to the named ShareSDK
 * platform. If no listener was given, a ShareResultListener built with the icon path receives the
 * result.
 */
package com.dorvilin.cyjx.market.service.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.cyjx.market.service.model.AppInfo2;

final class ShareTask extends Thread {
	final String platformName;
	final PlatformActionListener listener;
	final AppInfo2 shareInfo;
	
	final ShareHelper shareHelper;

	ShareTask(ShareHelper shareHelper, AppInfo2 shareInfo,
			String platformName, PlatformActionListener listener) {
		this.shareHelper = shareHelper;
		this.shareInfo = shareInfo;
		this.platformName = platformName;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// downloadIcon returns null on any failure; convertWebpToPng passes null through, so the
		// share then carries a null image path.
		String iconFilePath = shareHelper.downloadIcon(this.shareInfo.thumb);
		iconFilePath = shareHelper.convertWebpToPng(iconFilePath);
		if (WechatMoments.NAME.equals(platformName)) {
			shareInfo.title = shareInfo.title;
		}
		Platform.ShareParams sp = shareHelper.buildDetailShareParams(this.shareInfo, iconFilePath);

		Platform platform = ShareSDK.getPlatform(this.platformName);

		PlatformActionListener listener = this.listener;
		if (listener == null) {

			listener = new ShareResultListener(shareHelper, iconFilePath);
		}
		
		platform.setPlatformActionListener(listener);

		platform.share(sp);
	}
}
