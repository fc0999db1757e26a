/*
 * Applies one download-state check to DetailActivity_'s view holder. AppsUtil.checkDownloadState
 * calls back onNoProgress, onProgress or onState. Each updates the progress bar, the size, speed
 * and percent texts, or the action button. The package name comes from the DownloadStatusHandler
 * that created this listener, which passes it in only after resolving a name.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.Button;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.DownloadImp;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class DownloadProgressListener2 implements DownloadImp {
    final DownloadStatusHandler handler;

    DownloadProgressListener2(DownloadStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNoProgress() {
        this.handler.activity.viewHolder.progressView.setProgress(this.handler.activity.viewHolder.progressView.getProgress(), 0, false);
        this.handler.activity.viewHolder.progressView.setVisible(false);
        // If the download button is not visible (0 is View.VISIBLE), the holder is switched out of
        // progress mode.
        if (this.handler.activity.viewHolder.downloadButton.getVisibility() != 0) {
            DetailActivity_.showProgress(this.handler.activity.viewHolder, false);
        }
    }

    @Override
    public final void onProgress(long downloaded, long total, long speed) {
        boolean downloading = false;
        Context context = ContextUtil.getContext();
        this.handler.activity.viewHolder.sizeText.setText(Formatter.formatShortFileSize(context, downloaded) + "/" + Formatter.formatShortFileSize(context, total));
        // speedText and percentText are null-checked, so a layout without those views still gets
        // size and bar updates.
        if (this.handler.activity.viewHolder.speedText != null) {
            this.handler.activity.viewHolder.speedText.setText(Formatter.formatFileSize(context, speed) + "/S");
        }
        if (downloaded > 0L) {
            // The bar's max and progress are in KB by integer division by 1024, so amounts under 1
            // KB round down. For example, 5242880 of 10485760 bytes gives 5120 of 10240.
            int totalKb = (int) (total / 1024L);
            int downloadedKb = (int) (downloaded / 1024L);
            // The downloading flag is true only when a live task exists and reports downloading;
            // otherwise it stays false.
            DownloadTask task = APPDownloadService.getDownloadingTask(this.handler.packageName);
            if (task != null) {
                downloading = task.isDownloading();
            }
            this.handler.activity.viewHolder.progressView.setVisible(true);
            this.handler.activity.viewHolder.progressView.setMax(totalKb);
            this.handler.activity.viewHolder.progressView.setProgress(this.handler.activity.viewHolder.progressView.getProgress(), downloadedKb, downloading);
            if (this.handler.activity.viewHolder.percentText != null) {
                if (totalKb != 0) {
                    // The percent is computed in int from KB values, so 5120*100/10240 gives 50.
                    // The zero check covers totals under 1 KB. The product stays within int range
                    // up to about 21 million KB downloaded.
                    int percent = (downloadedKb * 100) / totalKb;
                    this.handler.activity.viewHolder.percentText.setText(percent + "%");
                } else {
                    this.handler.activity.viewHolder.percentText.setText("0%");
                }
            }
        } else {
            // With nothing downloaded yet, the bar goes back to 0 and is hidden, and the percent
            // reads 0%.
            this.handler.activity.viewHolder.progressView.setProgress(this.handler.activity.viewHolder.progressView.getProgress(), 0, false);
            this.handler.activity.viewHolder.progressView.setVisible(false);
            if (this.handler.activity.viewHolder.percentText != null) {
                this.handler.activity.viewHolder.percentText.setText("0%");
            }
        }
    }

    @Override
    public final void onState(int state) {
        Button button;
        // If the open button is hidden, the download button gets the style and the root layout is
        // hidden (4 is View.INVISIBLE). Otherwise the open button gets the style and the root
        // layout is shown.
        if (this.handler.activity.viewHolder.openButton.getVisibility() != 0) {
            button = this.handler.activity.viewHolder.downloadButton;
            if (this.handler.activity.viewHolder.rootLayout.getVisibility() == 0) {
                this.handler.activity.viewHolder.rootLayout.setVisibility(4);
            }
        } else {
            button = this.handler.activity.viewHolder.openButton;
            if (this.handler.activity.viewHolder.rootLayout.getVisibility() != 0) {
                this.handler.activity.viewHolder.rootLayout.setVisibility(0);
            }
        }
        AppsUtil.setButtonStyle(button, state);
    }
}
