/*
 * Toggles an AppCardHolder's cover picture around an image load: the picture is hidden when the
 * load starts, fails or is cancelled, and shown only when it completes. The loader itself draws
 * the bitmap into picView through the ImageViewAware passed in AppCardHolder.bindData.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CoverLoadListener extends SimpleImageLoadingListener {
	final AppCardHolder cardHolder;

	CoverLoadListener(AppCardHolder cardHolder) {
		this.cardHolder = cardHolder;
	}

	/**
	 * 加载框架开始请求图片,隐藏描述图
	 */
	@Override
	public void onLoadingStarted(
			String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		// Hidden from the start so that the view stays out of the layout until a bitmap has
		// actually arrived.
		cardHolder.picView.setVisibility(View.GONE);
	}

	/**
	 * 加载框架异步请求图片失败,隐藏描述图
	 */
	@Override
	public void onLoadingFailed(
			String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		cardHolder.picView.setVisibility(View.GONE);

	}

	/**
	 * 加载框架异步请求图片被取消,隐藏描述图
	 */
	@Override
	public void onLoadingCancelled(
			String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		cardHolder.picView.setVisibility(View.GONE);
	}

	/**
	 * 加载框架异步请求图片成功,显示描述图
	 */
	@Override
	public void onLoadingComplete(
			String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		cardHolder.picView.setVisibility(View.VISIBLE);
	}
}
