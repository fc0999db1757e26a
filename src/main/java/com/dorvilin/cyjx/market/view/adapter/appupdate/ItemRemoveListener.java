/*
 * When the slide-out ends, removes the item at the stored position from the adapter's list. It
 * then refreshes and redraws the rows, and shows the empty view on the activity's loading layout
 * once the list is empty.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;

/**
 * Drops a restored row from the ignore list once it has slid out.
 */
final class ItemRemoveListener implements Animation.AnimationListener {

    final IgnoreUpdateAdapter adapter;
    final int position;

    ItemRemoveListener(IgnoreUpdateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The position was fixed when this listener was made. The bound check skips the removal if
        // the list has since shrunk, rather than throwing.
        if (position < adapter.items.size()) {
            adapter.items.remove(position);
        }
        adapter.refreshItems();
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            adapter.activity.loadingLayout.showEmptyView();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
