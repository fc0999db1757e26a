/*
 * Turns ShareSDK platform callbacks into a toast. Each callback stores a string resource in
 * message, then showShareResult dismisses the helper's loading dialog if it is showing and posts
 * ShowShareMessageRunnable.
 */
package com.dorvilin.cyjx.market.view.animation;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.HashMap;

final 	class ShareResultListener implements PlatformActionListener{
		/**
		 * Read by ShowShareMessageRunnable when it runs, not when posted; each callback overwrites
		 * it before posting.
		 */
		String message;
		final ShareSendClickListener owner;

		ShareResultListener(ShareSendClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			// Only an error whose text contains "NotExistException" is treated as a missing app.
			// It starts from the generic not-installed text, which an exactly matched platform
			// name replaces with an install prompt; several names share one prompt, and an
			// unmatched name keeps the generic text. Any other error gets the generic failure
			// text.
			if (throwable.toString().contains("NotExistException")) {
				message = owner.context.getResources().getString(R.string.share_app_not_installed);
				if (platform.getName().equals("Yixin")) {
					message = owner.context.getResources().getString(R.string.share_install_yixin);
				} else if (platform.getName().equals("YixinMoments")) {
					message =owner.context.getResources().getString(R.string.share_install_yixin);
				} else if (platform.getName().equals("Wechat")) {
					message = owner.context.getResources().getString(R.string.share_install_wechat);
				} else if (platform.getName().equals("WechatMoments")) {
					message = owner.context.getResources().getString(R.string.share_install_wechat);
				} else if (platform.getName().equals("SinaWeibo")) {
					message =owner.context.getResources().getString(R.string.share_install_sina_weibo);
				}else if (platform.getName().equals("QZone")) {
					message = owner.context.getResources().getString(R.string.share_install_qq);
				}else if (platform.getName().equals("QQ")) {
					message = owner.context.getResources().getString(R.string.share_install_qq);
				}
			} else {
				message = owner.context.getResources().getString(R.string.share_f);
			}
			showShareResult();

		}

		@Override
		public void onComplete(Platform platform, int i,
				HashMap<String, Object> hashMap) {

			message = owner.context.getResources().getString(R.string.cn_share_ok);
			showShareResult();

		}

		@Override
		public void onCancel(Platform platform, int i) {
			message = owner.context.getResources().getString(R.string.share_c);
			showShareResult();

		}

		/**
		 * The isShowing check leaves an already closed dialog alone, and posting defers the toast
		 * to the UI thread.
		 */
		private void showShareResult() {
			if (owner.owner.shareDialog != null && owner.owner.shareDialog.isShowing()) {
				owner.owner.shareDialog.dismiss();
			}
			UIUtils.runOnUiThread(new ShowShareMessageRunnable(this));
		}
	}
