/*
 * Image-loader listener that passes a loaded background bitmap for an AppCardHolder to
 * BgBitmapRunnable.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BgLoadListener extends SimpleImageLoadingListener {
	final AppCardHolder cardHolder;

	BgLoadListener(AppCardHolder cardHolder) {
		this.cardHolder = cardHolder;
	}
	
	/**
	 * 加载框架异步请求图片成功，处理背景图片
	 */
	@Override
	public void onLoadingComplete(
			String imageUri, View view, final Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		// post queues the runnable on bgLayout's message queue, so the bitmap is applied on the UI
		// thread.
		cardHolder.bgLayout.post(new BgBitmapRunnable(this, loadedImage));
	}

}
