/*
 * Gives image views press feedback. One stateless touch listener is shared by every view passed
 * in. It drops the view's alpha to 0.6 on down and restores 1.0 on up or cancel. A null view is
 * skipped.
 */
package com.dorvilin.cyjx.market.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoUtils {

    private static final View.OnTouchListener PRESS_DIM = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6F);
                    break;
                // Cancel is handled like up, so a press that a parent takes over does not leave
                // the view dimmed.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1.0F);
                    break;
            }
            // The click listener still gets the touch.
            return false;
        }
    };

    /**
     * A clickable photo dims while pressed.
     */
    public static void setupPhotoView(ImageView imageView) {
        if (imageView != null) {
            imageView.setOnTouchListener(PRESS_DIM);
        }
    }
}
