/*
 * Mirrors download progress for the topic's recommended app. While bytes arrive, the progress
 * block replaces the remark line and shows the speed and the done/total sizes. When there is no
 * progress, the remark comes back, and every state change restyles the action button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class RecAppDownloadListener implements AppsUtil.DownloadImp {
    final SubjectRecAppHolder subjectRecAppHolder;

    RecAppDownloadListener(SubjectRecAppHolder subjectRecAppHolder) {
        this.subjectRecAppHolder = subjectRecAppHolder;
    }

    @Override
    public void onProgress(long progress, long total, long speed) {
        Context context = ContextUtil.getContext();

        subjectRecAppHolder.progressLayout.setVisibility(View.VISIBLE);
        subjectRecAppHolder.remarkView.setVisibility(View.GONE);
        // Sizes go through the platform Formatter, so a speed of 1536 bytes shows as roughly 1.5
        // kB in the device's units, followed by a literal /S suffix.
        subjectRecAppHolder.speedView.setText(Formatter.formatFileSize(context, speed) + "/S");
        subjectRecAppHolder.progressText.setText(
                Formatter.formatShortFileSize(context, progress)
                        + "/" +
                        Formatter.formatShortFileSize(context, total));
    }

    @Override
    public void onNoProgress() {
        subjectRecAppHolder.progressLayout.setVisibility(View.GONE);
        subjectRecAppHolder.remarkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onState(int state) {
        AppsUtil.setButtonStyle(subjectRecAppHolder.actionButton, state);
    }
}
