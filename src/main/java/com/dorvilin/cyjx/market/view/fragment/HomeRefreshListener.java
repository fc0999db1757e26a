/*
 * Reacts to pull-to-refresh gestures. Pulling stops the banner auto-scroll and fades the header as
 * the pull grows. Release and reset restore full opacity and restart the auto-scroll. A refresh
 * calls loadHomeData(0).
 */
package com.dorvilin.cyjx.market.view.fragment;

import com.dorvilin.cyjx.market.view.widget.homerefresh.RefreshCallback;

final class HomeRefreshListener implements RefreshCallback {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRelease() {
        if (this.fragment.headerHolder != null) {
        	this.fragment.headerHolder.startAutoScroll();
        }
        this.fragment.setHeaderAlpha(1.0f, true);
    }

    @Override
    public final void onRefresh() {
    	this.fragment.loadHomeData(0);
    }

    @Override
    public final void onPull(float pullDistance) {
        if (this.fragment.headerHolder != null) {
        	this.fragment.headerHolder.stopAutoScroll();
        }
        // For example, with headerHeight 200, a pull of 50 gives alpha 0.75 and a pull of 250
        // gives 0. When headerHeight is 0, any pull above 0 takes the first branch, so the
        // division below never runs with a zero divisor.
        if (pullDistance > ((float) this.fragment.headerHeight)) {
        	this.fragment.setHeaderAlpha(0.0f, false);
        } else if (this.fragment.headerHeight != 0) {
        	this.fragment.setHeaderAlpha(1.0f - ((1.0f * pullDistance) / ((float) this.fragment.headerHeight)), false);
        }
    }

    @Override
    public final void onReset() {
        if (this.fragment.headerHolder != null) {
        	this.fragment.headerHolder.startAutoScroll();
        }
        this.fragment.setHeaderAlpha(1.0f, false);
    }
}
