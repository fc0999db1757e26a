/*
 * Connects the generic LoadingPager to the essentials screen: a retry reruns
 * NecessaryInstallActivity.queryInstalledApps, and the content view comes from the activity's
 * static createContentView. Both hooks are static calls that take the activity as an argument.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

/**
 * Loading
 */
final class NecessaryLoadingPager extends LoadingPager {
	final NecessaryInstallActivity activity;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	NecessaryLoadingPager(NecessaryInstallActivity a, Context context) {
		super(context);

		activity = a;
	}

	@Override
	public final void onRetry() {
	    NecessaryInstallActivity.queryInstalledApps(activity);
	}

	@Override
	public final View createContentView() {
		return NecessaryInstallActivity.createContentView(activity);
	}
}
