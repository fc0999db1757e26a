package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.service.model.BannerButton;
import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * Deletes the stored pictures of a splash banner that the server no longer lists.
 */
final class BannerCleanupTask implements Runnable {
	/** Outer pointer. */
	final SplashActivity activity;
	/** The banner that was removed. */
	final Banner banner;

	BannerCleanupTask(SplashActivity activity, Banner banner) {
		this.activity = activity;
		this.banner = banner;
	}

	@Override
	public final void run() {
		if (banner.getPicture() != null) {
			AndroidUtil.deleteSplashImage(banner.getPicture());
		}
		if (banner.getButtons() != null) {
			for (BannerButton button : banner.getButtons()) {
				if (button.getPic() != null) {
					AndroidUtil.deleteSplashImage(button.getPic());
				}
			}
		}
	}
}
