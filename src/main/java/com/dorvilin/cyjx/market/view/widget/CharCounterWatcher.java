/*
 * Keeps ReplyDialog's character counter in step with its input box: on each text change it shows
 * the counter only when the input spans more than one line, and it displays how many of 1000
 * characters remain.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CharCounterWatcher implements TextWatcher {
 
    final ReplyDialog owner;

    private CharCounterWatcher(ReplyDialog owner) {
        this.owner = owner;
    }

    CharCounterWatcher(ReplyDialog owner, byte b) {
        this(owner);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.inputEdit.getLineCount() > 1) {
            owner.counterView.setVisibility(View.VISIBLE);
        } else {
            owner.counterView.setVisibility(View.GONE);
        }
    
        // The remaining count can go negative: 995 characters give 5, 1000 give 0 and switch to
        // the second color, and 1003 show -3.
        int num = 1000 - s.length();
        if (num > 0) {
            owner.counterView.setTextColor(Color.parseColor("#b3b3b3"));
        } else {
            owner.counterView.setTextColor(Color.parseColor("#ff6a5d"));
        }
        owner.counterView.setText("" + num);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
