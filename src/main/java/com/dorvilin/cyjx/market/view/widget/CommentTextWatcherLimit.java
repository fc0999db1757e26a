/*
 * Keeps CommentDialog.comment in step with the box and resets the box's length filter on each
 * change. afterTextChanged stores the text and runs after onTextChanged, so the filter decision
 * uses the previous text.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

final class CommentTextWatcherLimit implements TextWatcher {

    final CommentDialog dialog;

    CommentTextWatcherLimit(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

        // Past 200 bytes in the default charset, the cap becomes the current character count,
        // which blocks more input; otherwise the cap is 200 characters.
        if (dialog.comment != null && dialog.comment.getBytes().length > 200) {
            dialog.commentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    dialog.comment.length()) });
        } else {
            dialog.commentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    200) });
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.comment = dialog.commentEdit.getText().toString();
    }
}
