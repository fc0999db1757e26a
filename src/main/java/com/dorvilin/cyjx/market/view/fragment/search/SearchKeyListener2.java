/*
 * Runs a search when Enter is released in the search box. It searches the typed text if there is
 * any, otherwise the box's default hint.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener2 implements View.OnKeyListener {
    final SearchBoxHelper owner;

    SearchKeyListener2(SearchBoxHelper searchBoxHelper) {
        this.owner = searchBoxHelper;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        // Only ACTION_UP is acted on, so the key-down of Enter is not consumed and passes on to
        // other handlers.
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_UP:
                // Any other key falls through and is not consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The untrimmed text is tested, so input of only spaces counts as text and is
                    // searched as typed.
                    if (!TextUtils.isEmpty(this.owner.inputField.getText().toString())) {
                        this.owner.performSearch(this.owner.inputField.getText().toString());
                    } else {
                        this.owner.performSearch(this.owner.defaultHint);
                    }
                    // Returning true consumes this Enter so nothing else reacts to it.
                    handled = true;
                    break;
                }
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
