/*
 * Gesture listener for the detail page that finishes the activity on a rightward fling; the byte
 * constructor only delegates.
 */
package com.dorvilin.cyjx.market.view;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

import com.dorvilin.cyjx.market.util.UIUtils;

final class FlingFinishListener extends SimpleOnGestureListener {
    final AppDetailActivity activity;

    FlingFinishListener(AppDetailActivity activity) {
        super();
        this.activity = activity;
    }

    FlingFinishListener(AppDetailActivity activity, byte b) {
        this(activity);
    }

    // A mostly horizontal fling to the right closes the page.
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only direction and vertical drift count, not velocity: a fling from x=100 to x=400 that
        // drifts 20 dp vertically closes the page, while a drift of 40 dp or more does not.
        if (e1.getX() < e2.getX() && 
            Math.abs(e1.getY() - e2.getY()) < UIUtils.dpToPx(40)) {
            activity.finish();
        }
        // Returning false leaves the fling unconsumed even when the page closes.
        return false;
    }
}
