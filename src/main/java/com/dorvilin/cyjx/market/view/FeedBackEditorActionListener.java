package com.dorvilin.cyjx.market.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class FeedBackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedBackActivity activity;

    FeedBackEditorActionListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only selects this constructor.
     */
    FeedBackEditorActionListener(FeedBackActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final boolean onEditorAction(TextView paramAnonymousTextView, int paramAnonymousInt,
            KeyEvent paramAnonymousKeyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND. Other actions return false and get the default
        // handling.
        if (paramAnonymousInt == 4) {
            InputMethodManager localInputMethodManager = (InputMethodManager) paramAnonymousTextView
                    .getContext().getSystemService("input_method");
            // The keyboard is hidden only when the input method is active. The feedback is then
            // sent, and returning true consumes the action.
            if (localInputMethodManager.isActive())
                localInputMethodManager.hideSoftInputFromWindow(
                        paramAnonymousTextView.getApplicationWindowToken(), 0);
            activity.sendFeedback();
            return true;
        }
        return false;
    }
}
