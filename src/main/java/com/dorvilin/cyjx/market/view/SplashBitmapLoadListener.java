/*
 * Receives the download result for a banner's main splash picture. On success the bitmap is saved
 * on a new thread by SplashBitmapSaveRunnable, which then sends message 1 to the splash handler.
 * On cancellation or failure every pending handler message is dropped and message 4 is sent, which
 * SplashHandlerCallback turns into a short delayed move to the home screen.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 启动界面图片下载
 */
final class SplashBitmapLoadListener extends SimpleImageLoadingListener {
	/** Outer pointer. */
	final SplashActivity outer;

	SplashBitmapLoadListener(SplashActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 存储图片
		new Thread(new SplashBitmapSaveRunnable(this, loadedImage, imageUri))
				.start();
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

	/**
	 * Clearing the whole queue first drops any pending countdown or icon messages, so only the
	 * fallback path runs.
	 */
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);

		// 直接跳转至首页
		outer.handler.sendEmptyMessage(4);
		super.onLoadingCancelled(imageUri, view);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);

		// 直接跳转至首页
		outer.handler.sendEmptyMessage(4);
		super.onLoadingFailed(imageUri, view, failReason);
	}
}
