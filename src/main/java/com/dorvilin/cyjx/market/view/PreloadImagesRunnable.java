/*
 * Despite its name, it deletes the stored splash images of one banner: first its main picture,
 * then each button's picture. Any exception stops the remaining deletions and is only printed.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.util.AndroidUtil;

final class PreloadImagesRunnable implements Runnable {
	/** 启动页面Activity */
	final SplashActivity activity;
	/** 当前Banner */
	final Banner item;

	PreloadImagesRunnable(SplashActivity activity, Banner item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			AndroidUtil.deleteSplashImage(item.getPicture());

			// A banner without buttons only has its main picture removed.
			if (item.getButtons() != null) {
				for (int i = 0; i < item.getButtons().size(); i++) {
					AndroidUtil.deleteSplashImage(item.getButtons().get(i)
							.getPic());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
