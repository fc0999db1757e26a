/*
 * A TimerTask that asks the InputMethodManager to show the soft keyboard for the activity's search
 * field. The flags value 0 requests no special behaviour.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示键盘
 */
final class ShowKeyboardTask extends TimerTask {
    final AppSearchActivity activity;

    ShowKeyboardTask(AppSearchActivity appSearchActivity) {
        this.activity = appSearchActivity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.searchInput, 0);
    }
}
