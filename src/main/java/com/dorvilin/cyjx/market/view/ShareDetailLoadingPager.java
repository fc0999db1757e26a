/*
 * Ties the generic loading pager to the share detail activity: retry re-runs loadDetail, and the
 * content view comes from the activity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class ShareDetailLoadingPager extends LoadingPager {

	final StarShareDetailActivity activity;

	ShareDetailLoadingPager(StarShareDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.loadDetail();
	}

	@Override
	public final View createContentView() {
		return activity.createContentView();
	}
}
