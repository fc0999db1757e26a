/*
 * Records one finished diagnosis row, using message.arg1 as the row index and message.obj as its
 * Boolean result. It starts a flip of that row's icon and schedules DiagnoseFinishRunnable once
 * every row is checked.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

final class DiagnoseResultHandler implements Handler.Callback {
    final DiagnoseActivity activity;

    DiagnoseResultHandler(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.activity.rowChecked[message.arg1] = true;
        this.activity.rowPassed[message.arg1] = ((Boolean) message.obj);
        DiagnoseActivity diagnoseActivity = this.activity;
        int index = message.arg1;
        Boolean result = (Boolean) message.obj;
        // Flip the status icon: shrink it, then grow it back with the result shown.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(diagnoseActivity.rowIcons[index], "scaleY", new float[]{1.0f, 0.0f});
        hideAnimator.setDuration(500L);
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(diagnoseActivity.rowIcons[index], "scaleY", new float[]{0.0f, 1.0f});
        showAnimator.setDuration(500L);
        // The show animator and the result are handed to DiagnoseFadeEndListener rather than
        // started here; only the shrinking half starts directly.
        hideAnimator.addListener(new DiagnoseFadeEndListener(diagnoseActivity, index, result, showAnimator));
        hideAnimator.start();
        // The loop walks from row 0 only while rows are checked, so it reaches the last index only
        // when all are. With 3 rows and row 1 unchecked, it stops at i=1 and nothing is scheduled.
        for (int i = 0; i < this.activity.rowChecked.length && this.activity.rowChecked[i]; i++) {
            if (i == this.activity.rowChecked.length - 1) {
                new Handler().postDelayed(new DiagnoseFinishRunnable(this), 1000L);
            }
        }

        return false;
    }
}
