package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.BannerButton;
import com.dorvilin.cyjx.market.util.SetPreferences;

/* 启动页面点击广告Item */
final class SplashAdClickListener implements View.OnClickListener {
	/** Outer pointer. */
	final SplashActivity outer;
	/** The target Splash item. */
	private BannerButton item;

	/**
	 * The default constructor for this listener.
	 * 
	 * @param outer
	 *            The outer pointer of SplashActivity.
	 * @param item
	 *            The target Splash item.
	 */
	public SplashAdClickListener(SplashActivity outer, BannerButton item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// 继续，进入首页
		if (item.getType().equals("go")) {
			outer.skipSplash();
		}
		// 进入首页并且跳转广告链接
		else {
			Intent intent = new Intent(outer, HomeActivity.class);
			intent.putExtra("splash_type", item.getType());
			intent.putExtra("splash_val", item.getVal());
			outer.startActivity(intent);
			outer.finish();
			// adIndex is incremented and saved only for non-"go" clicks.
			SetPreferences.saveSplashPosition(outer, ++outer.adIndex);
		}
	}
}
