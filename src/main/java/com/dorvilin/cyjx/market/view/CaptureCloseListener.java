package com.dorvilin.cyjx.market.view;

import android.view.View;

final class CaptureCloseListener implements View.OnClickListener {
    final MipcaActivityCapture capture;

    CaptureCloseListener(MipcaActivityCapture cap) {
        capture = cap;
    }

    @Override
    public final void onClick(View view) {
        capture.setResult(-1, null);
        capture.finish();
    }
}
