/*
 * Click handler for the back button on the pager's emptyView, which is the view shown in the ERROR
 * state. Like BackButtonClickListener, it calls the activity's onBackPressed.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.app.Activity;
import android.view.View;

final class ErrorBackClickListener implements View.OnClickListener
{
    final LoadingPager pager;

    ErrorBackClickListener(final LoadingPager loadingPagerParrent)
    {
        pager = loadingPagerParrent;
    }

    @Override
    public final void onClick(final View v)
    {
        if (pager.context != null)
        {
            ((Activity)pager.context).onBackPressed();
        }
    }
}
