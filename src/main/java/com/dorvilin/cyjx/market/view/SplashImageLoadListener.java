package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 启动界面图片下载
 * 
 */
final class SplashImageLoadListener extends SimpleImageLoadingListener {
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
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 存储图片
		new Thread(new SplashImageSaveRunnable(this, loadedImage, imageUri))
				.start();
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

	/**
	 * Drops every queued message and leaves through 3, skipping the 200 ms delay of message 4.
	 */
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);
		// 发送图片下载失败消息
		outer.handler.sendEmptyMessage(3);
		super.onLoadingCancelled(imageUri, view);
	}

	/**
	 * Same handling as the other override: clear the queue and leave through message 3.
	 */
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 清除全部Message
		outer.handler.removeCallbacksAndMessages(null);
		// 直接跳转至首页
		outer.handler.sendEmptyMessage(3);
		super.onLoadingFailed(imageUri, view, failReason);
	}
}
