/*
 * Download callback for an AppActionHolder. AppActionHolder.startDownload passes a new instance to
 * AppsUtil.checkDownloadState, and its three callbacks write speed, size, progress and status into
 * the holder's views. Progress arrives in bytes and is shown in KiB, and each state code passed to
 * onState also restyles the install button.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.DownloadImp;

final class AppActionDownloadListener implements DownloadImp {
    final AppActionHolder holder;

    AppActionDownloadListener(AppActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onProgress(long progress, long total, long speed) {
        holder.sizeText.setVisibility(View.VISIBLE);
        holder.speedText.setText(Formatter.formatFileSize(holder.context, speed) + "/s");

        // Byte counts become KiB ints for the bar; for example, total 5,242,880 and progress
        // 1,048,576 give max 5120 and current 1024.
        int max = (int) (total / 1024l);
        int current = (int) (progress / 1024l);
        holder.sizeText.setText(Formatter.formatShortFileSize(holder.context, progress) + "/"
                + Formatter.formatShortFileSize(holder.context, total));

        holder.progressController.setVisible(true);
        holder.progressController.setMax(max);
        DownloadTask task = APPDownloadService.getDownloadingTask(holder.url);
        // The bar animates only while a downloading task exists for this url and reports
        // isDownloading.
        boolean animated = task != null ? task.isDownloading() : false;
        holder.progressController.setProgress(holder.progressController.getProgress(), current,
                animated);
    }

    @Override
    public final void onNoProgress() {
        // Sets the bar to 0 without animation before hiding it.
        holder.progressController.setProgress(holder.progressController.getProgress(), 0, false);
        holder.progressController.setVisible(false);
    }
    @Override
    public final void onState(int state) {
        // Codes 5, 0, 7 and 6 set a label and hide the size text. Codes 4 and 2 set a label but
        // leave the size text visible. Any other code changes neither.
        switch (state) {
            case 5:
                holder.speedText.setText("已下载");
                holder.sizeText.setVisibility(View.INVISIBLE);
                break;
            case 0:
                holder.speedText.setText("可更新");
                holder.sizeText.setVisibility(View.INVISIBLE);
                break;
            case 7:
                holder.speedText.setText("已安装");
                holder.sizeText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.speedText.setText("已暂停");
                break;
            case 2:
                holder.speedText.setText("等待中");
                break;
            case 6:
                holder.speedText.setText("安装中");
                holder.sizeText.setVisibility(View.INVISIBLE);
                break;
        }
        AppsUtil.setButtonStyle(holder.installButton, state);
    }
}
