package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;

/**
 * picView is visible only after the description image loads; on start, failure or cancel it is
 * hidden. Each override calls super first.
 */
final class CoverLoadListener extends com.b.a.b.f.d {
	final AppCardHolder cardHolder;

	CoverLoadListener(AppCardHolder cardHolder) {
		this.cardHolder = cardHolder;
	}

	/**
	 * 加载框架开始请求图片,隐藏描述图
	 */
	@Override
	public void a(
			String imageUri, View view) {
		super.a(imageUri, view);
		cardHolder.picView.setVisibility(View.GONE);
	}

	/**
	 * 加载框架异步请求图片失败,隐藏描述图
	 */
	@Override
	public void a(
			String imageUri, View view,
			com.b.a.b.a.b failReason) {
		super.a(imageUri, view, failReason);
		cardHolder.picView.setVisibility(View.GONE);

	}

	/**
	 * 加载框架异步请求图片被取消,隐藏描述图
	 */
	@Override
	public void b(
			String imageUri, View view) {
		super.b(imageUri, view);
		cardHolder.picView.setVisibility(View.GONE);
	}

	/**
	 * 加载框架异步请求图片成功,显示描述图
	 */
	@Override
	public void a(
			String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		cardHolder.picView.setVisibility(View.VISIBLE);
	}
}
