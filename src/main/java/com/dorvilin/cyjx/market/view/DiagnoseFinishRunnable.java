/*
 * Ends the diagnosis animation and shows the outcome. It cancels the rotate and pulse animators if
 * they exist, collapses every ring arc to radius 0 and redraws, and hides the spinner. It then
 * shows the normal or abnormal icon and text, depending on whether every row passed, and reveals
 * the retry button. DiagnoseResultHandler posts it one second after the last row is checked.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class DiagnoseFinishRunnable implements Runnable {
    final DiagnoseResultHandler handler;

    DiagnoseFinishRunnable(DiagnoseResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.handler.activity.rotateAnimator != null) {
            this.handler.activity.rotateAnimator.cancel();
        }
        if (this.handler.activity.pulseAnimator != null) {
            this.handler.activity.pulseAnimator.cancel();
        }
        RingAnimationView arcView = this.handler.activity.ringAnimation;
        for (int i = 0; i < arcView.arcRadii.length; i++) {
            arcView.arcRadii[i] = 0;
        }
        arcView.invalidate();
        this.handler.activity.spinnerIcon.setVisibility(View.INVISIBLE);
        // A single false row makes the whole result abnormal, and the loop stops at the first one
        // found. Every rowPassed entry must be non-null, since each is unboxed here.
        Boolean allPassed = true;
        Boolean[] results = this.handler.activity.rowPassed;
        for (Boolean result : results) {
            if (!result) {
                allPassed = false;
                break;
            }
        }

        if (allPassed) {
            this.handler.activity.resultIcon.setImageResource(R.drawable.diagnose_big_normal);
            this.handler.activity.statusText.setText(this.handler.activity.getResources().getString(R.string.diagnose_result_normal));
        } else {
            this.handler.activity.resultIcon.setImageResource(R.drawable.diagnose_big_abnormal);
            this.handler.activity.statusText.setText(this.handler.activity.getResources().getString(R.string.diagnose_result_abnormal));
        }
        this.handler.activity.resultIcon.setVisibility(View.VISIBLE);
        this.handler.activity.statusText.setVisibility(View.VISIBLE);
        this.handler.activity.retryButton.setVisibility(View.VISIBLE);
    }
}
