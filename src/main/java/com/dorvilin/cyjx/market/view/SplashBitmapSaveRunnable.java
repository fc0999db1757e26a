package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;

import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * Runnable for saving image downloaded in {@link SplashBitmapLoadListener}.
 */
final class SplashBitmapSaveRunnable implements Runnable {
	/** Outer Pointer */
	final SplashBitmapLoadListener listener;
	/* Bitmap instance */
	final Bitmap bitmap;
	/* Url for this Bitmap */
	final String url;

	/**
	 * Default constructor for this receiver.
	 * 
	 * @param listener
	 *            The outer pointer of this receiver.
	 * @param bitmap
	 *            The bitmap instance to be saved.
	 * @param url
	 *            Url for this bitmap.
	 */
	SplashBitmapSaveRunnable(SplashBitmapLoadListener listener,
			Bitmap bitmap, String url) {
		this.listener = listener;
		this.bitmap = bitmap;
		this.url = url;
	}

	@Override
	public final void run() {
		// Message 1 makes the handler read the picture back from the splash directory, so it must
		// be saved before sending.
		try {
			AndroidUtil.saveToSplashDir(bitmap, url);

			// 发送消息，启动图片已加载
			listener.outer.handler.sendEmptyMessage(1);
		} catch (Exception ex) {
			// 跳转主页
			listener.outer.handler.removeCallbacksAndMessages(null);
			// A failed save clears the queue and leaves through message 4.
			listener.outer.handler.sendEmptyMessage(4);
		}
	}
}
