/*
 * Finishes removing a history row after its exit animation: it removes the item at the stored
 * position through the adapter, restores the row view's alpha, horizontal offset and original
 * height, and hides the history block when the list has become empty.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;

final class ItemRemoveAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {


    /**
     * The Fragment fragment.
     */
    final SearchHistoryFragment fragment;
    final int position;
    final View view;
    final int height;

    ItemRemoveAnimatorListener(SearchHistoryFragment fragment, int position, View v, int height) {
        this.fragment = fragment;
        this.position = position;
        this.view = v;
        this.height = height;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Removes by the item at the position, so the position must still be valid when onAnimationEnd runs.
        fragment.historyAdapter.removeItem(fragment.historyAdapter.getItem(position));
        // Setting alpha to 1, translationX to 0 and the height back to the value captured at
        // construction returns the row view to its resting state.
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0F);
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, 0.0F);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        // 全部删除后隐藏历史记录
        if (fragment.historyItems.size() == 0) {
            if (fragment.loadingLayout != null) {
                fragment.historyLayout.setVisibility(View.GONE);
                if (fragment.headerProvider == null || fragment.headerProvider.isEmpty()) {
                    fragment.loadingLayout.showEmpty();
                }
            }
        }
    }
}
