package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 启动界面图片下载
 */
final class SplashBitmapLoadListener extends com.b.a.b.f.d {
	/** Outer pointer. */
	final SplashActivity outer;

	SplashBitmapLoadListener(SplashActivity outer) {
		this.outer = outer;
	}

	/**
	 * Saving runs on a new thread, which sends message 1 once the picture is stored.
	 */
	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		// 存储图片
		new Thread(new SplashBitmapSaveRunnable(this, loadedImage, imageUri))
				.start();
		super.a(imageUri, view, loadedImage);
	}

	/**
	 * Clears the queue and leaves through message 4, so the 200 ms delay still applies.
	 */
	@Override
	public final void b(String imageUri, View view) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);

		// 直接跳转至首页
		outer.handler.sendEmptyMessage(4);
		super.b(imageUri, view);
	}

	/**
	 * Same handling as the other override: clear the queue, then message 4.
	 */
	@Override
	public final void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);

		// 直接跳转至首页
		outer.handler.sendEmptyMessage(4);
		super.a(imageUri, view, failReason);
	}
}
