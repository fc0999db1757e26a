/*
 * Opens the soft keyboard for the search field when its timer fires.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask {

    final SearchActivity activity;

    ShowKeyboardTask2(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public final void run() {
        // The manager is taken from the field's own context. Flag 0 requests a plain show.
        InputMethodManager manager = (InputMethodManager) activity.searchEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.searchEdit, 0);
    }
}
