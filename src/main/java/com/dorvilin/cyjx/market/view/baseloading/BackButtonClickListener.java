/*
 * Click handler for the back button on the pager's errorView, which is the view shown in the EMPTY
 * state. It forwards the click to the activity's onBackPressed.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.app.Activity;
import android.view.View;

final class BackButtonClickListener implements View.OnClickListener
{
    final LoadingPager pager;

    BackButtonClickListener(LoadingPager loadingPagerParrent)
    {
        pager = loadingPagerParrent;
    }

    @Override
    public final void onClick(View v)
    {
        // The pager's context is treated as the hosting Activity.
        if (pager.context != null)
        {
            ((Activity)pager.context).onBackPressed();
        }
    }

}
