/*
 * LoadingPager owned by a BaseActivity that takes its content view from the activity. Its retry
 * does nothing, so a retry click only puts the pager back into the loading state.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.content.Context;
import android.view.View;

final class ActivityLoadingPager extends LoadingPager
{
    final BaseActivity activity;

    ActivityLoadingPager(BaseActivity baseActivity, Context context)
    {
        super(context);
        this.activity = baseActivity;
    }

    @Override
    public final void onRetry()
    {
    }

    @Override
    public final View createContentView()
    {
        return activity.createContentView();
    }
}
