/*
 * Moves a floating view with the finger and stores where it ends up. Raw touch coordinates are
 * shifted back by floatHalfSize, and Y is also shifted by the status bar height. Each axis is
 * clamped to 0..max, where max is getScreenSize minus twice floatHalfSize (true for X, false for
 * Y). For example, a width of 1080 and floatHalfSize 40 give maxX 1000. Down records the start
 * point, move sets the translation, and up saves the position through SetPreferences.
 */
package com.dorvilin.cyjx.market.view;

import android.view.MotionEvent;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

final class DragTouchListener implements View.OnTouchListener {
    final DetailActivity_ activity;

    DragTouchListener(DetailActivity_ detailActivity_) {
        this.activity = detailActivity_;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float translationY = 0.0F;
        boolean handled = false;
        int rawX = ((int) motionEvent.getRawX()) - this.activity.floatHalfSize;
        int rawY = (((int) motionEvent.getRawY()) - this.activity.floatHalfSize) - AndroidUtil.getStatusBarHeight(this.activity);
        int maxX = AndroidUtil.getScreenSize(this.activity, true) - (this.activity.floatHalfSize * 2);
        int maxY = AndroidUtil.getScreenSize(this.activity, false) - (this.activity.floatHalfSize * 2);
        switch (motionEvent.getAction()) {
            case 0:
                this.activity.downX = rawX;
                this.activity.downY = rawY;
                break;
            case 1:
                // A drag beyond half the view size on both axes consumes the event
                if (Math.abs(rawX - this.activity.downX) > this.activity.floatHalfSize && Math.abs(rawY - this.activity.downY) > this.activity.floatHalfSize) {
                    if (rawX > maxX) {
                        rawX = maxX;
                    } else if (rawX < this.activity.floatHalfSize) {
                        rawX = 0;
                    }
                    SetPreferences.saveFloatPosition(this.activity, rawX, rawY > maxY ? maxY : rawY < this.activity.floatHalfSize ? 0 : rawY);
                    handled = true;
                    break;
                }
                // A shorter movement, such as a tap, reuses maxX and maxY to hold the clamped
                // result and saves it the same way. It returns false so the view's own click
                // handling still runs.
                if (rawX <= maxX) {
                    maxX = rawX < this.activity.floatHalfSize ? 0 : rawX;
                }
                if (rawY <= maxY) {
                    maxY = rawY < this.activity.floatHalfSize ? 0 : rawY;
                }
                SetPreferences.saveFloatPosition(this.activity, maxX, maxY);
                break;
            case 2:
                // Move only translates the view and saves nothing. A coordinate below
                // floatHalfSize pins that axis at 0, and one above max pins it at max.
                view.setTranslationX(rawX > maxX ? maxX : rawX < this.activity.floatHalfSize ? 0.0F : rawX);
                if (rawY > maxY) {
                    translationY = maxY;
                } else if (rawY >= this.activity.floatHalfSize) {
                    translationY = rawY;
                }
                view.setTranslationY(translationY);
                break;
            default:
                break;
        }
        return handled;
    }
}
