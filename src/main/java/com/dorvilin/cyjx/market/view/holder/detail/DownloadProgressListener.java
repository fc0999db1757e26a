/*
 * Drives one slot of an app card's download UI. index selects the matching entries in the holder's
 * nameViews, percentViews and downloadButtons arrays, so it must be valid for all three. Progress
 * swaps the name for a percentage, no progress brings the name back, and each state change
 * restyles that slot's button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;

import java.text.DecimalFormat;

final class DownloadProgressListener implements AppsUtil.DownloadImp {

    final AppCardHolder appCardHolder;
    final int index;

    DownloadProgressListener(AppCardHolder appCardHolder, int index) {
        this.appCardHolder = appCardHolder;
        this.index = index;
    }

    @Override
    public void onProgress(long progress, long max, long downLoadSpeed) {
        appCardHolder.nameViews[index].setVisibility(View.GONE);
        appCardHolder.percentViews[index].setVisibility(View.VISIBLE);
        // Both values are divided as longs before widening, so 512000 of 1024000 bytes gives 500 /
        // 1000 and shows 50.0%; a total under 1024 bytes gives maxKb 0 and leaves 0.0%.
        double maxKb = (max / 1024);
        double progressKb = (progress / 1024);
        DecimalFormat df = new DecimalFormat("#0.0");
        String percentStr = "0.0";
        if (maxKb != 0) {
            percentStr = df.format(100 * progressKb / maxKb);
        }
        if (!percentStr.equals("NaN")) {
            appCardHolder.percentViews[index].setText(percentStr + "%");
        }

    }

    @Override
    public void onNoProgress() {
        appCardHolder.nameViews[index].setVisibility(View.VISIBLE);
        appCardHolder.percentViews[index].setVisibility(View.GONE);
    }

    @Override
    public void onState(int state) {
        AppsUtil.setButtonStyle(appCardHolder.downloadButtons[index], state);
    }
}
