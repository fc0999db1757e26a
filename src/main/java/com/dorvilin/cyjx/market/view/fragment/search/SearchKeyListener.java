/*
 * Runs a search when Enter is released in the search field, falling back to the default hint when
 * the field is empty.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 搜索框回车键事件
 */
final class SearchKeyListener implements View.OnKeyListener {


    /**
     * The Fragment controller.
     */
    final SearchBarController owner;

    SearchKeyListener(SearchBarController owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-up is handled, so one press triggers one search; the key-down of Enter and
        // every other key return false and go on to the field's normal handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (TextUtils.isEmpty(owner.inputField.getText().toString())) {
                        owner.performSearch(owner.defaultHint);
                    } else {
                        owner.performSearch(owner.inputField.getText().toString());
                    }

                    handled = true;

                }
                break;
        }
        return handled;
    }
}
