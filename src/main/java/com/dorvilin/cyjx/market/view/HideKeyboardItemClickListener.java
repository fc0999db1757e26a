/*
 * Hides the soft keyboard from the reply input whenever any list item is clicked, regardless of
 * position or id. The InputMethodManager is created on first use and kept on CommentActivity,
 * where the other reply listeners also use it.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class HideKeyboardItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    HideKeyboardItemClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.inputMethodManager == null) {
            this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.replyInput.getWindowToken(), 0);
    }
}
