/*
 * Receives download-state updates for one FourAppsHolder row and draws them into that row's views,
 * chosen by index. onProgress swaps the app name for a percentage and moves the progress bar;
 * onNoProgress puts the name back and resets the bar; onState restyles the download button. It
 * writes straight into the holder's package-access arrays, so createView must have run before any
 * call arrives.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;

import java.text.DecimalFormat;

/**
 * DownloadImp实现
 */
final class FourAppsDownloadProgress implements AppsUtil.DownloadImp {
    final int index;
    final FourAppsHolder owner;

    FourAppsDownloadProgress(FourAppsHolder holder, int i) {
        owner = holder;
        index = i;
    }

    @Override
    public final void onProgress(long current, long total, long speed) {
        // The name hides while the percentage shows.
        owner.nameViews[index].setVisibility(View.GONE);
        owner.progressTexts[index].setVisibility(View.VISIBLE);
        // The total and current amounts, both reduced to KB and cast to int.
        int totalKb = (int) (total / 1024L);
        int currentKb = (int) (current / 1024L);
        // The bar's maximum is the total in KB, so progress and maximum share a unit. A file under
        // 1024 bytes gives a maximum of 0.
        owner.progressBars[index].setMax(totalKb);
        DownloadTask task = APPDownloadService
                .getDownloadingTask(owner.packageNames[index]);
        // Stays false when no downloading task is found for the row's package, so the bar is drawn
        // as not running.
        boolean downloading = false;
        if (task != null) {
            downloading = task.isDownloading();
        }
        // Passes the bar's present value as the start, the new KB value as the target, and whether
        // the task is running.
        owner.progressBars[index].setProgress(
                owner.progressBars[index].getProgress(), currentKb, downloading);
        DecimalFormat decimalformat = new DecimalFormat("#0.0");
        // Remains 0.0 when the total is under 1 KB, which avoids dividing by zero; the text then
        // reads 0.0%.
        String percentText = "0.0";
        if (totalKb != 0) {
            // currentKb * 100.0 / totalKb is floating-point division, so the decimal is kept; e.g. 512 of
            // 2048 KB gives 25.0.
            percentText = decimalformat.format(currentKb * 100.0 / totalKb);
        }
        if (!percentText.equals("NaN")) {
            owner.progressTexts[index].setText((new StringBuilder()).append(percentText)
                    .append("%").toString());
        }
    }

    @Override
    public final void onNoProgress() {
        // Drops the bar from its present value to 0 without the running flag, then shows the name
        // again and hides the percentage.
        owner.progressBars[index].setProgress(
                owner.progressBars[index].getProgress(), 0,false);
        owner.nameViews[index].setVisibility(View.VISIBLE);
        owner.progressTexts[index].setVisibility(View.GONE);
    }

    @Override
    public final void onState(int state) {
        // The button is passed as a TextView, and AppsUtil picks its text style from the state
        // code.
        AppsUtil.setTextStyle((TextView) owner.actionButtons[index], state);
    }
}
