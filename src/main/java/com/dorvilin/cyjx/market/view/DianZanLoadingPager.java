/*
 * Loading pager for the like list that delegates to its activity: a retry reloads the praise list,
 * and the content view is whatever the activity's createContentView builds.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class DianZanLoadingPager extends LoadingPager {

    DianZanLoadingPager(StarShareDetailDianZanListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
    	this.activity.loadPraiseList();
    }

    @Override
    public final View createContentView() {
        return this.activity.createContentView();
    }
    
    final StarShareDetailDianZanListActivity activity;
}
