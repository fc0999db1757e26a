/*
 * Download state listener for one of the four app slots in SubjectAppsHolder, chosen by position
 * and driven by AppsUtil.checkDownloadState. Progress swaps the slot's title for a percentage, no
 * progress restores the title, and state changes restyle that slot's download button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;

import java.text.DecimalFormat;

final class DownloadProgressListener2 implements AppsUtil.DownloadImp {
    final int position;
    final SubjectAppsHolder outer;

    DownloadProgressListener2(SubjectAppsHolder outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onProgress(long done, long total, long previousTime) {
        // 隐藏标题，显示下载进度
        outer.titleViews[position].setVisibility(View.GONE);
        outer.progressViews[position].setVisibility(View.VISIBLE);
        // Both sizes are cut to whole KiB by integer division before the percentage is taken: done
        // 512000 of 1024000 bytes gives 500 / 1000, shown as "50.0%". A total under 1024 bytes
        // gives 0 and shows "0.0".
        double totalPer = total / (long) 1024;
        double donePer = done / (long) 1024;
        DecimalFormat df = new DecimalFormat("#0.0");
        String progress = totalPer == 0 ? "0.0" : df
                .format(donePer * 100 / totalPer);
        if (!progress.equals("NaN")) {
            outer.progressViews[position].setText(progress + "%");
        }

    }

    @Override
    public void onNoProgress() {
        outer.titleViews[position].setVisibility(View.VISIBLE);
        outer.progressViews[position].setVisibility(View.GONE);
    }

    @Override
    public void onState(int state) {

        AppsUtil.setButtonStyle(outer.downloadButtons[position], state);


    }
}
