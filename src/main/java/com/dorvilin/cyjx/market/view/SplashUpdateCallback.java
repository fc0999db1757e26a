/*
 * Handles the banner list request made by the splash screen. A cached forced-update version takes
 * priority and opens the forced update screen. Otherwise the list goes to applyAdList; if no ad is
 * showing yet, the handler queue is reset and showNextAd runs followed by message 4, or only
 * message 4 is sent when the list is null or empty. A failed request also sends message 4.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;

import java.util.List;

final class SplashUpdateCallback implements ResultCallback {
	/** Outer pointer */
	final SplashActivity outer;

	SplashUpdateCallback(SplashActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onSuccess(Object resultEntity, int mark) {
		// An unchecked cast: the entity must be a List of Banner or null.
		List<Banner> banners = (List<Banner>) resultEntity;

		// 如果需要强制升级，则立即跳转升级界面
		if (null != OwnUpdateMgr.getCachedVersion() && OwnUpdateMgr.getCachedVersion().force) {
			// Clearing the queue keeps splash messages from acting on the activity after it
			// finishes.
			outer.handler.removeCallbacksAndMessages(null);
			Intent intent = new Intent(outer, ForcedUpdatingActivity.class);
			outer.startActivity(intent);
			outer.finish();
		}
		else {
			// 处理启动项列表
			outer.applyAdList(banners);

			// 若未开始显示广告页面，则继续后续流程
			if (!outer.adShown) {
				// 清除此Handler全部Message
				outer.handler.removeCallbacksAndMessages(null);

				// 是否有启动项
				if ((null == banners) || (banners.size() == 0)) {
					// 启动项不存在，转入主页
					outer.handler.sendEmptyMessage(4);
				} else {
					// 显示广告页逻辑
					outer.showNextAd();
					outer.handler.sendEmptyMessage(4);
				}
			}
		}
	}

	@Override
	public final void onFailure(int errorType) {
		// Unlike the success path, pending messages are not cleared before message 4 is sent.
		outer.handler.sendEmptyMessage(4);
	}
}
