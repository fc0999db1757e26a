/*
 * Click listener that ends the activity it was built with by calling finish, with no other cleanup
 * or checks.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 退出按钮点击监听
 */
final class FinishOnClickListener implements View.OnClickListener {
    final PersonalMsgDetailActivity activity;

    FinishOnClickListener(PersonalMsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
