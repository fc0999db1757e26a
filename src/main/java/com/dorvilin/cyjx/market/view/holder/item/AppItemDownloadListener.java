/*
 * Download callback for an AppItemHolder, created by AppItemHolder.startDownload. It writes speed,
 * size, progress and status into the holder's views and restyles the action button on each state.
 * Unlike the sibling listeners, it handles a total of 10 bytes or less, and onNoProgress, by
 * looking up the known task for the url and showing 0.00 B against that task's size text.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.DownloadImp;

final class AppItemDownloadListener implements DownloadImp {
    final AppItemHolder holder;

    AppItemDownloadListener(AppItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onProgress(long progress, long total, long speed) {
        holder.sizeText.setVisibility(View.VISIBLE);
        holder.speedText.setText(Formatter.formatFileSize(holder.context, speed) + "/s");
        int max;
        // A total of 10 bytes or less is treated as unknown. The downloading task is preferred,
        // with the downloaded task as fallback. If either exists, zero progress is shown against
        // its size and the method returns. If neither exists, the tiny total is used as is.
        if (total <= 10l) {
            DownloadTask task = APPDownloadService.getDownloadingTask(holder.url);
            if (task == null) {
                task = APPDownloadService.getDownloadedTask(holder.url);
            }
            if (task != null) {
                holder.sizeText.setText("0.00 B/" + task.sizeText);
                holder.progressController.setProgress(holder.progressController.getProgress(), 0,
                        false);
                holder.progressController.setVisible(false);
                return;
            }
            max = (int) (total / 1024l);
        } else {
            max = (int) (total / 1024l);
        }

        // KiB ints for the bar; for example, total 2,097,152 and progress 524,288 give max 2048
        // and current 512.
        int current = (int) (progress / 1024l);
        holder.sizeText.setText(Formatter.formatShortFileSize(holder.context, progress) + "/"
                + Formatter.formatShortFileSize(holder.context, total));

        holder.progressController.setVisible(true);
        holder.progressController.setMax(max);
        DownloadTask task = APPDownloadService.getDownloadingTask(holder.url);
        // The bar animates only while a downloading task for this url reports isDownloading.
        boolean animated = task != null ? task.isDownloading() : false;
        holder.progressController.setProgress(holder.progressController.getProgress(), current,
                animated);
    }

    @Override
    public final void onNoProgress() {
        DownloadTask task = APPDownloadService.getDownloadingTask(holder.url);
        if (task == null) {
            task = APPDownloadService.getDownloadedTask(holder.url);
        }
        if (task != null) {
            holder.sizeText.setText("0.00 B/" + task.sizeText);
        }
        holder.progressController.setProgress(holder.progressController.getProgress(), 0, false);
        holder.progressController.setVisible(false);
    }
    @Override
    public final void onState(int state) {
        // Codes 5, 0, 7 and 6 hide the size text, codes 4 and 2 keep it, and other codes only
        // restyle the button.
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
        AppsUtil.setButtonStyle(holder.actionButton, state);
    }
}
