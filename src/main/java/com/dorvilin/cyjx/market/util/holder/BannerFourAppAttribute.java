/*
 * Tracks download state for four app slots held in parallel arrays, where slot i uses
 * packageNames[i] and versionCodes[i]. The arrays are set from outside and must be filled before
 * registerDownloadListener runs. That method registers one callback per slot with
 * AppsUtil.checkDownloadState. Each callback styles its slot's button, switches between the normal
 * text and a percentage text, and sets the progress bar in kilobytes.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.widgetview.NumberProgressBar;

import java.text.DecimalFormat;

/**
 * 绑定下载数据 holder
 */
public class BannerFourAppAttribute {

    /**
     * Every array needs at least four entries, because registerDownloadListener always walks four
     * slots.
     */
    public NumberProgressBar[] progressBars;
    public TextView[] normalViews;//     正常显示
    public TextView[] percentViews;//    带百分比的文本
    public Button[] buttons;
    public String[] packageNames;
    public int[] versionCodes;

    public final void registerDownloadListener() {
        for (int i = 0; i < 4; i++) {
            // A final copy of i, so each callback keeps its own slot index.
            final int position = i;
            AppsUtil.checkDownloadState(packageNames[i], versionCodes[i],
                    new AppsUtil.DownloadImp() {
                        @Override
                        public void onState(int state) {
                            // Only state 1 forces the normal text visible; other states leave
                            // visibility as the progress callbacks set it.
                            if (state == 1) {
                                normalViews[position].setVisibility(View.VISIBLE);
                            }
                            AppsUtil.setTextStyle((TextView) buttons[position], state);
                        }

                        @Override
                        public void onProgress(long downloadSize, long fileSize,
                                               long speed) {
                            normalViews[position].setVisibility(View.GONE);
                            percentViews[position].setVisibility(View.VISIBLE);
                            // Byte counts become whole kilobytes, so a file under 1024 bytes gives
                            // fSize 0 and the percentage stays "0.0".
                            int fSize = (int) (fileSize / 1024);
                            int dSize = (int) (downloadSize / 1024);

                            progressBars[position].setMax(fSize);
                            progressBars[position].setProgress(dSize);

                            DecimalFormat df = new DecimalFormat("#0.0");
                            String percent = "0.0";
                            if (fSize != 0) {
                                // dSize * 100.0 / fSize is floating-point arithmetic before formatting:
                                // 512 of 2048 KB gives 25.0, shown as "25.0%".
                                percent = df.format(dSize * 100.0 / fSize);
                            }
                            if (!percent.equals("NaN")) {
                                percentViews[position].setText(percent + "%");
                            }
                        }

                        @Override
                        public void onNoProgress() {
                            // Resets the bar to 0 of 100 and swaps from the percentage text back
                            // to the normal text.
                            progressBars[position].setMax(100);
                            progressBars[position].setProgress(0);
                            normalViews[position].setVisibility(View.VISIBLE);
                            percentViews[position].setVisibility(View.GONE);
                        }
                    });
        }


    }
}
