/*
 * Keeps four app slots in step with their download progress through parallel arrays indexed by
 * slot. Each registered callback styles its slot's button and switches between the normal text and
 * a percentage text; this class has no progress bar.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.AppsUtil;

import java.text.DecimalFormat;

/**
 * 绑定下载进度数据更新
 */
public class FourAppAttribute {

    /**
     * Each array needs at least four entries, because registerDownloadListener always walks four
     * slots.
     */
    public TextView[] normalViews;// 正常样式，不带百分比
    public TextView[] percentViews;// 带百分比的样式
    public Button[] buttons;
    public String[] packageNames;
    public int[] versionCodes;

    public final void registerDownloadListener() {
        for (int i = 0; i < 4; i++) {
            final int position = i;

            AppsUtil.checkDownloadState(packageNames[i], versionCodes[i],
                    new AppsUtil.DownloadImp() {
                        @Override
                        public void onState(int state) {
                            AppsUtil.setButtonStyle(buttons[position], state);
                        }

                        @Override
                        public void onProgress(long downloadSize, long fileSize,
                                               long speed) {
                            normalViews[position].setVisibility(View.GONE);
                            percentViews[position].setVisibility(View.VISIBLE);

                            // fileSize / 1024 is long division done before the cast to double, so
                            // fractions of a kilobyte are dropped: 1,536 bytes gives 1.0, not 1.5.
                            double totalKb = (double) (fileSize / 1024);
                            double downloadedKb = (double) (downloadSize / 1024);
                            DecimalFormat df = new DecimalFormat("#0.0");
                            String percent = "0.0";
                            if (totalKb != 0) {
                                // With 512 of 2048 KB, 512 * 100 / 2048 is 25.0, formatted as
                                // "25.0". A total under one kilobyte leaves "0.0".
                                percent = df.format(downloadedKb * 100 / totalKb);
                            }
                            if (!percent.equals("NaN")) {
                                percentViews[position].setText(percent + "%");
                            }
                        }

                        @Override
                        public void onNoProgress() {
                            // Only swaps the two texts back; the percentage text keeps its last
                            // value while hidden.
                            normalViews[position].setVisibility(View.VISIBLE);
                            percentViews[position].setVisibility(View.GONE);
                        }
                    });
        }


    }
}
