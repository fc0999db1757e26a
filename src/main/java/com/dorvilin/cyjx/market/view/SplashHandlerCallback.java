/*
 * Drives the splash screen as a message state machine on SplashActivity's handler. Message 0
 * carries a Banner and loads its picture and button icons, either from the splash directory or
 * through downloads. Message 1 means the picture is stored; it shows the picture, the icons and an
 * optional countdown. Message 2 (arg1 = button index) fills one icon. Message 4 schedules 3 after
 * 200 ms. Messages 3 and 5 both clear the queue and leave the splash screen.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.service.model.BannerButton;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

final class SplashHandlerCallback implements Handler.Callback {
	/** Outer pointer. */
	final SplashActivity outer;

	SplashHandlerCallback(SplashActivity outer) {
		this.outer = outer;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Each message first cancels any pending 0, 3 and 4, while a delayed 5 countdown survives.
		// So a delayed 3 set up by case 4 is also cancelled if another message is handled within
		// its 200 ms.
		outer.handler.removeMessages(0);
		outer.handler.removeMessages(3);
		outer.handler.removeMessages(4);

		switch (msg.what) {
		case 0:
			outer.currentItem = (Banner) msg.obj;

			// 加载banner图片
			Bitmap bitmap = AndroidUtil.loadSplashBitmap(outer.currentItem
					.getPicture());
			// A stored bitmap skips the download and goes straight to message 1. Otherwise
			// SplashBitmapLoadListener later sends 1 through its save runnable, or 4 on failure.
			if (bitmap != null) {
				outer.handler.sendEmptyMessage(1);
			} else {
				UMImageLoader.getInstance().loadImage(outer.currentItem.getPicture(),
						new SplashBitmapLoadListener(outer));
			}

			// 加载banner广告位图片
			if ((outer.currentItem.getButtons() != null)
					&& (outer.currentItem.getButtons().size() > 0)) {
				// Each button index i is handled on its own. A stored icon posts message 2 with
				// arg1 = i right away; a missing one is downloaded, and SplashImageLoadListener
				// posts the same message after saving it.
				for (int i = 0; i < outer.currentItem.getButtons().size(); i++) {
					// 已加载到图片，发送通知
					if (AndroidUtil.loadSplashBitmap(outer.currentItem
							.getButtons().get(i).getPic()) != null) {
						Message msg1 = outer.handler.obtainMessage();
						msg1.what = 2;
						msg1.arg1 = i;
						outer.handler.sendMessage(msg1);
					}
					// 未加载得到图片，发起图片下载请求
					else {
						UMImageLoader.getInstance().loadImage(
								outer.currentItem.getButtons().get(i).getPic(),
								new SplashImageLoadListener(outer, i));
					}
				}
			}
			break;
		// 成功加载到启动固定区域图片
		case 1:
			// 显示跳过按钮
			outer.skipText.setVisibility(View.VISIBLE);
			// 加载大图，若加载失败则直接跳转首页
			bitmap = AndroidUtil.loadSplashBitmap(outer.currentItem
					.getPicture());
			if (null != bitmap) {
				Bitmap logoBitmap = null;
				try {
					// Exceptions are swallowed so that a null result falls through to the
					// home-screen path below.
					logoBitmap = outer.processSplashBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (logoBitmap != null) {
					outer.logoImage.setImageBitmap(logoBitmap);
					if ((outer.currentItem.getButtons() != null)
							&& (outer.currentItem.getButtons().size() > 0)) {
						// Only a single button makes the whole logo clickable, aimed at that
						// button. With two or more buttons, clicks reach only the icons bound in
						// case 2.
						if (1 == outer.currentItem.getButtons().size()) {
							outer.logoImage
									.setOnClickListener(new SplashAdClickListener(
											outer, outer.currentItem
													.getButtons().get(0)));
						}
						for (int i = 0; i < outer.currentItem.getButtons()
								.size(); i++) {
							// getPos is 1-based: a button at pos 1 shows rightIcons.get(0). A pos
							// outside 1..rightIcons.size() throws.
							outer.rightIcons
									.get(outer.currentItem.getButtons().get(i)
											.getPos() - 1)
									.setVisibility(View.VISIBLE);
						}
					}

					// 若在指定时间内无交互操作，则直接显示首页
					if (outer.currentItem.getShowSec() > 0) {
						// getShowSec is in seconds: 3 schedules message 5 after 3000 ms. Zero or a
						// negative value sets no countdown.
						outer.handler.sendEmptyMessageDelayed(5, outer.currentItem.getShowSec() * 1000);
					}
				} else {
					// 直接跳转主页
					outer.handler.removeCallbacksAndMessages(null);
					outer.handler.sendEmptyMessage(4);
				}
			} else {
				// 直接跳转主页
				outer.handler.removeCallbacksAndMessages(null);
				outer.handler.sendEmptyMessage(4);
			}
			break;

		case 2:
			// 成功加载到启动广告图片
			int buttonIndex = msg.arg1;
			// The index comes from arg1, so currentItem must still be the banner whose buttons
			// posted this message.
			BannerButton btn = outer.currentItem.getButtons().get(buttonIndex);
			ImageView iconIdv = outer.rightIcons.get(btn.getPos() - 1);
			iconIdv.setImageBitmap(AndroidUtil
					.loadSplashBitmap(outer.currentItem.getButtons().get(buttonIndex)
							.getPic()));
			iconIdv.setOnClickListener(new SplashAdClickListener(outer, btn));
			break;

		case 3:
			// 立即跳转
			outer.handler.removeCallbacksAndMessages(null);
			outer.skipSplash();
			break;

		// Message 4 only schedules message 3 after 200 ms, so a move to home can still be
		// cancelled during that window.
		case 4:
			// 跳转主页逻辑
			// 适当延迟后跳转
			outer.handler.sendEmptyMessageDelayed(3, 200);
			break;

		case 5:
			// 倒计时结束
			outer.handler.removeCallbacksAndMessages(null);
			outer.skipSplash();
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
