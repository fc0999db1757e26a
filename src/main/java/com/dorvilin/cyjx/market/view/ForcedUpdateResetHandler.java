/*
 * Marks the forced update as downloaded when the activity is not finishing: it clears the progress
 * text and makes the action button a green install button.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;

final class ForcedUpdateResetHandler implements Handler.Callback {
    final ForcedUpdatingActivity activity;

    ForcedUpdateResetHandler(ForcedUpdatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.downloadProgressText.setText("");
            activity.actionButton.setBackgroundResource(R.drawable.click_download_green);
            activity.actionButton.setText(R.string.update_install_label);
        }
        // False lets the Handler's own handleMessage run too.
        return false;
    }
}
