/*
 * When the animation ends, removes the history entry at the stored position from the adapter and
 * restores the row view's alpha, horizontal offset and original height. If that was the last
 * entry, it hides the history block and shows the empty state unless the header still has content.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;

final class HistoryItemExpandAnimator extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GetAppSearchHistoryFragment fragment;
    final int height;
    final int position;
    final View targetView;

    HistoryItemExpandAnimator(GetAppSearchHistoryFragment getAppSearchHistoryFragment, int position, View view, int height) {
        super();
        this.fragment = getAppSearchHistoryFragment;
        this.position = position;
        this.targetView = view;
        this.height = height;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.fragment.historyAdapter.removeItem(this.fragment.historyAdapter.getItem(this.position));
        // These resets return the row view to its pre-animation look, so the view can display
        // other data afterwards.
        com.nineoldandroids.view.ViewHelper.setAlpha(this.targetView, 1.0f);
        com.nineoldandroids.view.ViewHelper.setTranslationX(this.targetView, 0.0f);
        ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
        layoutParams.height = this.height;
        this.targetView.setLayoutParams(layoutParams);
        // The loadingLayout null check keeps this step from running before the fragment's layout
        // is set up.
        if (this.fragment.historyItems.size() == 0 && this.fragment.loadingLayout != null) {
            this.fragment.historyLayout.setVisibility(View.GONE);
            if (this.fragment.headerProvider == null || this.fragment.headerProvider.isEmpty()) {
                this.fragment.loadingLayout.showEmpty();
            }
        }
    }
}
