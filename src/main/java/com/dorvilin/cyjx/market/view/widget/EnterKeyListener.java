/*
 * Turns the release of the Enter key in the comment box into a click on CommentDialog's submit
 * button.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class EnterKeyListener implements OnKeyListener {

    final CommentDialog dialog;

    EnterKeyListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only ACTION_UP counts, so one press submits once; returning true consumes the release,
        // while the down event still passes on.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP: {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    dialog.submitButton.performClick();
                    handled = true;
                }
                break;
            }
            default:
                break;
        }
        return handled;
    }
}
