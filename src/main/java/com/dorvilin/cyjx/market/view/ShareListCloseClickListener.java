/*
 * Click listener that ends the share list activity it was built with by calling finish, with no
 * other work.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
final class ShareListCloseClickListener implements View.OnClickListener {
    final PersonalShareListActivity activity;

    ShareListCloseClickListener(PersonalShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
