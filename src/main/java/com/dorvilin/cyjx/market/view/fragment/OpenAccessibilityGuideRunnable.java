/*
 * Opens the accessibility guide screen from the context UIUtils returns. The new-task flag lets
 * startActivity work even when that context is not an Activity.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.AccessiblityGuideActivity;

final class OpenAccessibilityGuideRunnable implements Runnable {
    final HomeFragment fragment;

    OpenAccessibilityGuideRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(UIUtils.getContext(), AccessiblityGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
