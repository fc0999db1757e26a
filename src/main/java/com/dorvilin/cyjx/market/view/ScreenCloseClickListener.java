/*
 * A click listener that closes the screenshot viewer by finishing the pager's activity.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ScreenCloseClickListener implements View.OnClickListener {

    final ScreenViewPager pager;

    ScreenCloseClickListener(ScreenViewPager screenViewPager) {
        pager = screenViewPager;
    }

    public final void onClick(View view) {
        pager.activity.finish();
    }
}
