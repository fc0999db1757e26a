/*
 * Judges a swipe from raw touch positions. The first down or move of a gesture records the start
 * point and whether the pager is on page 0. The up event compares the end point with that start.
 * started and tracking belong to one gesture, and both up and cancel reset them.
 */
package com.dorvilin.cyjx.market.util;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for a ViewPager: a swipe to the right on its first page closes the screen.
 * Returns false, so the pager still gets every touch.
 */
public class RightSlipClose implements View.OnTouchListener {

    public interface OnSlideListener {
        void onCloseMe();
    }

    private final ViewPager viewPager;
    private final OnSlideListener listener;
    private final int minDistance;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean started;

    /**
     * Wraps the RightSlipListner callback as an OnSlideListener. The wrapper calls listener
     * without a null check, so it must be non-null by the time a swipe fires.
     */
    public RightSlipClose(ViewPager viewPager, final RightSlipListner listener) {
        this(viewPager, new OnSlideListener() {
            @Override
            public void onCloseMe() {
                listener.onRightSlip();
            }
        });
    }

    public RightSlipClose(ViewPager viewPager, OnSlideListener listener) {
        this.viewPager = viewPager;
        this.listener = listener;
        // The swipe must be longer than eight times the system touch slop. For example, a slop of
        // 8 px needs more than 64 px.
        this.minDistance = ViewConfiguration.get(viewPager.getContext()).getScaledTouchSlop() * 8;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A child may take the down event; the first move then starts the swipe.
                if (!started) {
                    started = true;
                    downX = event.getX();
                    downY = event.getY();
                    tracking = viewPager.getCurrentItem() == 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Fires only for a mostly horizontal move to the right. For example, dx 100 with
                // dy 40 passes, since 100 > 80, but dy 60 fails.
                if (tracking && dx > minDistance && Math.abs(dx) > 2 * Math.abs(dy) && listener != null) {
                    listener.onCloseMe();
                }
                tracking = false;
                started = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                started = false;
                break;
        }
        return false;
    }
}
