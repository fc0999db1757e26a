/*
 * Treats the keyboard's Send action in the feedback input as a submit: it hides the soft keyboard,
 * then calls activity.sendFeedback.
 */
package com.dorvilin.cyjx.market.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class FeedBackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedBackActivity activity;

    FeedBackEditorActionListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument form.
     */
    FeedBackEditorActionListener(FeedBackActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId,
            KeyEvent event) {
        // Other actions return false and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The literal "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) textView
                    .getContext().getSystemService("input_method");
            if (inputMethodManager.isActive())
                inputMethodManager.hideSoftInputFromWindow(
                        textView.getApplicationWindowToken(), 0);
            activity.sendFeedback();
            // Returning true consumes the action, so the editor applies no default Send handling.
            return true;
        }
        return false;
    }
}
