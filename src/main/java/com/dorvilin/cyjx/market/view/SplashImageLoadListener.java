package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 启动界面图片下载
 * 
 */
final class SplashImageLoadListener extends com.b.a.b.f.d {
	/** Outer pointer. */
	final SplashActivity outer;
	/** The target position of image view. */
	int pos;

	/**
	 * The default constructor for this listener.
	 * 
	 * @param outer
	 *            The outer pointer of this listener.
	 * @param pos
	 *            The target position of image view.
	 */
	public SplashImageLoadListener(SplashActivity outer, int pos) {
		this.outer = outer;
		this.pos = pos;
	}

	/**
	 * Saving runs on a new thread, which posts message 2 with pos once the file is stored.
	 */
	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		// 存储图片
		new Thread(new SplashImageSaveRunnable(this, loadedImage, imageUri))
				.start();
		super.a(imageUri, view, loadedImage);
	}

	/**
	 * Drops every queued message and leaves through 3, skipping the 200 ms delay of message 4.
	 */
	@Override
	public final void b(String imageUri, View view) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);
		// 发送图片下载失败消息
		outer.handler.sendEmptyMessage(3);
		super.b(imageUri, view);
	}

	/**
	 * Same handling as the other override: clear the queue and leave through message 3.
	 */
	@Override
	public final void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);
		// 直接跳转至首页
		outer.handler.sendEmptyMessage(3);
		super.a(imageUri, view, failReason);
	}
}
