/*
 * Brings the soft keyboard back for a search bar by focusing the controller's input field and
 * asking the input method to show the keyboard with SHOW_FORCED; performSearch posts it 500 ms
 * after an empty search.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final SearchBarController owner;

    ShowKeyboardRunnable(SearchBarController searchBarController) {
        owner = searchBarController;
    }

    @Override
    public final void run() {
        owner.inputField.requestFocus();
        final InputMethodManager imManager = (InputMethodManager)owner.context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(owner.inputField, InputMethodManager.SHOW_FORCED);
    }
}
