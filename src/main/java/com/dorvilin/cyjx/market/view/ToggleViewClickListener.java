/*
 * Swaps between the detail screen's expanded and collapsed layouts on each click, keeping one of
 * them visible.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    ToggleViewClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.expandedLayout.getVisibility() == View.GONE) {
            activity.expandedLayout.setVisibility(View.VISIBLE);
            activity.collapsedLayout.setVisibility(View.GONE);
        } else if (activity.expandedLayout.getVisibility() == View.VISIBLE) {
            activity.expandedLayout.setVisibility(View.GONE);
            activity.collapsedLayout.setVisibility(View.VISIBLE);
        }
    }
}
