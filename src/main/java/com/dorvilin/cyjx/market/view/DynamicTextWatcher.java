/*
 * Keeps a remaining-characters counter up to date as the user types into the post editor.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class DynamicTextWatcher implements TextWatcher {


    final SendDynamicActivity activity;


    DynamicTextWatcher(SendDynamicActivity sendDynamicActivity) {
        activity = sendDynamicActivity;
    }


    /**
     * Only afterTextChanged does any work, so the count is computed from the final text of each
     * edit.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public final void afterTextChanged(Editable editable) {
        // remaining characters; shown in red once the limit is exceeded
        int remaining = activity.maxLength - editable.length();
        // For example, with maxLength 140 and 150 typed characters, remaining is -10 and is shown
        // in red. Zero and above are shown in grey.
        if (remaining < 0) {
            activity.wordCountText.setTextColor(Color.parseColor("#ff6a5b"));
        } else {
            activity.wordCountText.setTextColor(Color.parseColor("#b2b2b2"));
        }
        activity.wordCountText.setText(remaining + "");
    }

}
