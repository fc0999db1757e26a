/*
 * Closes the capture screen on click and reports RESULT_OK with no data Intent, so the caller gets
 * success but no scan result.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.view.View;

final class CaptureCloseListener implements View.OnClickListener {
    final MipcaActivityCapture capture;

    CaptureCloseListener(MipcaActivityCapture cap) {
        capture = cap;
    }

    @Override
    public final void onClick(View view) {
        capture.setResult(Activity.RESULT_OK, null);
        capture.finish();
    }
}
