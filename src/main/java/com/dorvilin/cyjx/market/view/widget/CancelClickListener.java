/*
 * Dismisses its CommentDialog on click; CommentDialog attaches it to the cancel button, and
 * dismissing also hides the keyboard.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {

    final CommentDialog dialog;

    CancelClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
