/*
 * Closes the system preload screen when clicked, with no other cleanup or confirmation step.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final SystemPreLoadActivity activity;
    FinishClickListener2(SystemPreLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
