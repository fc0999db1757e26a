package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * Runnable for saving image downloaded in {@link SplashImageLoadListener}.
 * 
 */
final class SplashImageSaveRunnable implements Runnable {
	/** Outer Pointer */
	final SplashImageLoadListener listener;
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
	SplashImageSaveRunnable(SplashImageLoadListener listener, Bitmap bitmap,
			String url) {
		this.listener = listener;
		this.bitmap = bitmap;
		this.url = url;
	}

	/**
	 * Message 2 is delivered on the handler's thread, so the icon is set there, not on this worker
	 * thread.
	 */
	@Override
	public final void run() {
		// A failed save drops all queued messages, including icon and countdown ones, and leaves
		// through message 3.
		try {
			AndroidUtil.saveToSplashDir(bitmap, url);

			// 发送消息，广告Item图片已加载
			Message msg = listener.outer.handler.obtainMessage();
			msg.what = 2;
			// arg1 carries the index into getButtons, matching what case 2 reads.
			msg.arg1 = listener.pos;
			listener.outer.handler.sendMessage(msg);
		} catch (Exception ex) {
			// 直接跳转首页
			listener.outer.handler.removeCallbacksAndMessages(null);
			listener.outer.handler.sendEmptyMessage(3);
		}
	}
}
