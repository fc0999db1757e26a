package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;

/**
 * Copies each value from f() into the target's height.
 */
final class LayoutHeightUpdateListener implements com.a.a.am {


    /**
     * The Fragment fragment.
     */
    final SearchHistoryFragment fragment;
    final ViewGroup.LayoutParams layoutParams;
    final View target;

    LayoutHeightUpdateListener(SearchHistoryFragment fragment, ViewGroup.LayoutParams layoutParams, View target) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.target = target;
    }

    @Override
    public final void a(com.a.a.af animation) {
        // The value from f() must be an Integer, or this cast throws.
        layoutParams.height = (Integer) animation.f();
        target.setLayoutParams(layoutParams);

    }
}
