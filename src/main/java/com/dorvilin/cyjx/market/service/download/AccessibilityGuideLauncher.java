/*
 * Runnable posted by AccessibilityDialog that opens the accessibility guide screen.
 * FLAG_ACTIVITY_NEW_TASK is set because the intent is started from UIUtils' context rather than
 * from an Activity.
 */
package com.dorvilin.cyjx.market.service.download;

import android.content.Intent;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.AccessiblityGuideActivity;

final class AccessibilityGuideLauncher implements Runnable {
    final AccessibilityDialog dialog;

    AccessibilityGuideLauncher(AccessibilityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Intent intent = new Intent( UIUtils.getContext() , AccessiblityGuideActivity.class );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
