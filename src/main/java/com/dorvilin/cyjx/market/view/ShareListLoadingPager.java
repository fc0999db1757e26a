/*
 * LoadingPager subclass for the share list that forwards its two hooks to the activity: retry
 * reloads through loadShareList, and the content view comes from bindContentView.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

/**
 * ShareListLoadingPager实现
 */
final class ShareListLoadingPager extends LoadingPager {
    final PersonalShareListActivity activity;

    ShareListLoadingPager(PersonalShareListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadShareList();
    }

    @Override
    public View createContentView() {
        return activity.bindContentView();
    }
}
