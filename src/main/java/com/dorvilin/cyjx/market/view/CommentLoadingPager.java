/*
 * Connects the generic loading pager to the comment list activity: the pager's retry re-runs the
 * activity's comment load, and its content view is the one the activity builds.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class CommentLoadingPager extends LoadingPager {

	final StarShareComentListActivity activity;

	CommentLoadingPager(StarShareComentListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.loadComments();
	}

	@Override
	public final View createContentView() {
		return activity.createContentView();
	}
}
