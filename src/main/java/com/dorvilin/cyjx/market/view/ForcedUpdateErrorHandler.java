/*
 * Shows a download failure on the forced-update screen with a toast and a cleared progress text,
 * and turns the action button into an orange retry button.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ForcedUpdateErrorHandler implements Handler.Callback {
    final ForcedUpdatingActivity activity;
    ForcedUpdateErrorHandler(ForcedUpdatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Skipped while the activity is finishing, so no views of a closing screen are touched.
        if (!activity.isFinishing()) {
            ToastUtils.show(activity, "下载失败", true, AndroidUtil.dpToPx(activity, 10.0F));
            activity.downloadProgressText.setText("");
            activity.actionButton.setBackgroundResource(R.drawable.click_download_orange);
            activity.actionButton.setText(R.string.update_retry_label);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
