/*
 * Focuses the search input and asks the input method manager to show the soft keyboard for it with
 * SHOW_FORCED.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    final SearchBoxHelper owner;

    ShowKeyboardTask(SearchBoxHelper searchBoxHelper) {
        this.owner = searchBoxHelper;
    }

    @Override
    public final void run() {
        this.owner.inputField.requestFocus();
        // The field is focused first because showSoftInput acts on the view that currently holds
        // input focus.
        InputMethodManager inputMethodManager = (InputMethodManager) this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this.owner.inputField, InputMethodManager.SHOW_FORCED);
    }
}
