/*
 * Drives the download area of one recommend row from AppsUtil download callbacks. A progress
 * callback swaps the subtitle for the info layout showing speed and downloaded/total size, the
 * no-progress callback swaps them back, and a state callback restyles the action button.
 * StarAreaAdapter.bindDownloadState builds a fresh instance on every call, so each instance writes
 * only to the holder it was given.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

// 用于星区的Adapter界面动态绑定进下载状态. 见: StarAreaAdapter.bindDownloadState().
final class DownloadProgressListener implements AppsUtil.DownloadImp{
    final StarAreaAdapter adapter;
    final MoodItemViewHolder holder;
    
    DownloadProgressListener(StarAreaAdapter adapter, MoodItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onProgress(long downloadedSize, long fileSize, long downloadSpeed) {
        Context context = ContextUtil.getAppContext();
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.subtitleText.setVisibility(View.GONE);
        holder.statusText.setText(Formatter.formatFileSize(context, downloadSpeed) + "/S");
        // Downloaded and total sizes use the shorter formatter and are joined by a slash, reading
        // like "3.4 MB/10 MB".
        holder.tagText.setText(Formatter.formatShortFileSize(context, downloadedSize) + "/"
                + Formatter.formatShortFileSize(context, fileSize
                ));
    }
    
    @Override
    public final void onNoProgress() {
        holder.infoLayout.setVisibility(View.GONE);
        holder.subtitleText.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onState(int status) {
        AppsUtil.setButtonStyle(holder.actionButton, status);
    }
}
