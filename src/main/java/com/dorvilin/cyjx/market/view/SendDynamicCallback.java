/*
 * Finishes the post screen after the publish request returns. Success closes the screen with
 * result code 3, and failure shows a toast while staying on the screen.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SendDynamicCallback implements ResultCallback {

    final SendDynamicActivity activity;

    private SendDynamicCallback(SendDynamicActivity sendDynamicActivity) {
        activity = sendDynamicActivity;
    }

    @Override
    public final void onSuccess(Object response, int statusCode) {
        // Both paths dismiss the loading dialog directly in the callback, but only the toasts are
        // posted to the UI thread.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        UIUtils.runOnUiThread(new SendSuccessToastRunnable(this));

        Intent intent = activity.getIntent();
        // A missing extra reads as 0, which skips the message update.
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (requestCode != 0) {
            int msgid = intent.getIntExtra("msgid", 0);
            int appId = intent.getIntExtra("appId", 0);
            int platform = intent.getIntExtra("platform", 0);
            // Codes 101 and 103 both update the stored message state from the intent's platform,
            // appId and msgid. Other nonzero codes update nothing.
            if (requestCode == 101) {
                activity.updateMessageState(platform, appId, msgid);
            } else if (requestCode == 103) {
                activity.updateMessageState(platform, appId, msgid);
            }
        }
        // Result code 3 is what the calling screen receives once this one finishes.
        activity.setResult(3);
        activity.finish();
    }

    @Override
    public final void onError(int errorCode) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        UIUtils.runOnUiThread(new SendFailureToastRunnable(this));
    }


    SendDynamicCallback(SendDynamicActivity sendDynamicActivity, byte unused) {
        this(sendDynamicActivity);
    }

}
