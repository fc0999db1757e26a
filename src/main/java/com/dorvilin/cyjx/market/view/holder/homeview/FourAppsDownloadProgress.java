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
    public final void onProgress(long l, long l1, long l2) {
        // 8 and 0 are View.GONE and View.VISIBLE: the name hides while the percentage shows.
        owner.nameViews[index].setVisibility(View.GONE);
        owner.progressTexts[index].setVisibility(View.VISIBLE);
        // l1 is the total and l the current amount, both reduced to KB and cast to int.
        int j = (int) (l1 / 1024L);
        int k = (int) (l / 1024L);
        owner.progressBars[index].setMax(j);
        DownloadTask task = APPDownloadService
                .getDownloadingTask(owner.packageNames[index]);
        boolean downloading = false;
        if (task != null) {
            downloading = task.isDownloading();
        }
        owner.progressBars[index].setProgress(
                owner.progressBars[index].getProgress(), k, downloading);
        DecimalFormat decimalformat = new DecimalFormat("#0.0");
        String s = "0.0";
        // Guards against dividing by zero when the total is under 1 KB; the text then stays 0.0.
        if (j != 0) {
            // k * 100.0 / j is floating-point division, so the decimal is kept; e.g. 512 of
            // 2048 KB gives 25.0.
            s = decimalformat.format(k * 100.0 / j);
        }
        if (!s.equals("NaN")) {
            owner.progressTexts[index].setText((new StringBuilder()).append(s)
                    .append("%").toString());
        }
    }

    @Override
    public final void onNoProgress() {
        // Resets the bar to zero and swaps back from the percentage to the name.
        owner.progressBars[index].setProgress(
                owner.progressBars[index].getProgress(), 0,false);
        owner.nameViews[index].setVisibility(View.VISIBLE);
        owner.progressTexts[index].setVisibility(View.GONE);
    }

    @Override
    public final void onState(int i) {
        AppsUtil.setTextStyle((TextView) owner.actionButtons[index], i);
    }
}
