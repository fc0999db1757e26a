/*
 * Receives download status for one recommended app from AppsUtil.checkDownloadState and mirrors it
 * into the recommendation holder's views. Progress swaps the brief text for a speed and size
 * readout, a no-progress call swaps it back, and each state change restyles the action button
 * through AppsUtil.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class DownloadProgressListener implements AppsUtil.DownloadImp {
    final StarShareRecHolder holder;

    DownloadProgressListener(StarShareRecHolder recHolder) {
        super();
        this.holder = recHolder;
    }

    @Override
    public void onProgress(long current, long total, long speed) {
        Context context = ContextUtil.getContext();
        holder.briefView.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        // Speed is shown as a readable size with "/S" appended, for example "1.00 MB/S".
        this.holder.speedView.setText(Formatter.formatFileSize(context, speed) + "/S");
		// Short sizes are joined as current/total, for example "3.5 MB/10 MB".
		this.holder.sizeView.setText(Formatter.formatShortFileSize(context, current) + "/" + Formatter.formatShortFileSize(context, total));
    }

    @Override
    public void onNoProgress() {
        // Switches back only while the progress layout is showing and the brief is hidden, so
        // repeated no-progress calls leave the views alone.
        if (holder.briefView.getVisibility() != View.VISIBLE && holder.progressLayout.getVisibility() != View.GONE) {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onState(int state) {
        AppsUtil.setButtonStyle(this.holder.actionButton, state);
    }
}
