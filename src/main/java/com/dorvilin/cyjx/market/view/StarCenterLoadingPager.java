/*
 * A LoadingPager for the star center screen that hands both content creation and retry to static
 * helpers on StarCenterActivity; a retry runs loadSummary again for the same activity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

/**
 * 明星中心LoadingPager
 * 
 */
final class StarCenterLoadingPager extends LoadingPager {
	final StarCenterActivity outer;

	StarCenterLoadingPager(StarCenterActivity outer, Context context) {
		// super(context) runs before outer is assigned, so outer is still null if the base
		// constructor calls createContentView.
		super(context);
		this.outer = outer;
	}

	@Override
	public final void onRetry() {
		StarCenterActivity.loadSummary(outer);
	}

	@Override
	public final View createContentView() {
		return StarCenterActivity.createContentView(outer);
	}
}
