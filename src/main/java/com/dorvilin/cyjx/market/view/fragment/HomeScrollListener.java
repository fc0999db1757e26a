package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * Turns the list's scroll position into a slide of the search hint and a 0–1 alpha progress for
 * the header overlay. The constructor fixes bannerHeight and triggerOffset. onScroll estimates how
 * far the list has scrolled, and once that passes triggerOffset it maps the extra distance onto
 * bannerHeight − headerHeight.
 */
final class HomeScrollListener implements AbsListView.OnScrollListener {
    final HomeFragment fragment;
    private int bannerHeight;
    private int triggerOffset;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
        this.bannerHeight = 0;
        this.bannerHeight = (int) fragment.getResources().getDimension(R.dimen.banner_height);
        // Multiplying before dividing keeps integer precision. For example, a dimension of 1280
        // gives 1280×450/720 = 800, and with a bannerHeight of 300 the triggerOffset is 500.
        this.triggerOffset = ((AndroidUtil.getScreenDimension(UIUtils.getContext(), true) * 450) / 720) - this.bannerHeight;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The estimate assumes every row is as tall as the first visible child, and it adds
        // headerOffset once past position 0. For example, position 3, a child height of 100, top
        // −40 and headerOffset 200 give 200 + 300 + 40 = 540.
        int scrollY = 0;
        if (absListView.getChildAt(0) != null) {
            View childAt = this.fragment.listView.getChildAt(0);
            if (childAt != null) {
                int firstVisiblePosition = this.fragment.listView.getFirstVisiblePosition();
                int top = childAt.getTop();
                if (firstVisiblePosition > 0) {
                    scrollY = this.fragment.headerOffset;
                }
                scrollY += (childAt.getHeight() * firstVisiblePosition) - top;
            }
            // Nothing changes while overlayView is partly transparent.
            if (this.fragment.overlayView.getAlpha() == 1.0f) {
                if (scrollY > this.triggerOffset) {
                    float distance = ((float) (scrollY - this.triggerOffset)) * 1.0f;
                    float range = (float) (this.bannerHeight - this.fragment.headerHeight);
                    // For example, with triggerOffset 500, scrollY 560, bannerHeight 300 and
                    // headerHeight 100, the distance is 60, the range 200, the progress 0.3 and
                    // the hint translation −60. At scrollY 800 the progress would be 1.5, so it is
                    // clamped to 1 and the hint is pinned at −200.
                    float progress = distance / range;
                    if (progress > 1.0f) {
                        this.fragment.searchHint.setTranslationY((float) (this.fragment.headerHeight - this.bannerHeight));
                        progress = 1.0f;
                    } else {
                        this.fragment.searchHint.setTranslationY((float) (this.triggerOffset - scrollY));
                    }
                    this.fragment.applyScrollAlpha(progress);
                    return;
                }
                // Below the trigger point the alpha progress goes back to 0.
                this.fragment.applyScrollAlpha(0.0f);
            }
        }
    }
}
