/*
 * Keeps up to four app slots in step with their download progress, using parallel arrays indexed
 * by slot. registerDownloadListener registers one callback per slot. A progress update shows the
 * progress container with speed, a kilobyte-based bar and a downloaded/total size label. A
 * no-progress update hides the container and shows the installed view again.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.widgetview.NumberProgressBar;

/**
 * 首页UI适配器下载任务事件
 */
public class BannerListAppAttribute {

    public NumberProgressBar[] progressBars;
    public TextView[] installedViews;
    public TextView[] speedViews;//   下载速率
    public TextView[] sizeViews;//  大小
    public Button[] buttons;
    public String[] packageNames;
    public int[] versionCodes;

    public View[] progressContainers;// 进度条

    public final void registerDownloadListener() {
        for (int i = 0; i < 4; i++) {
            final int position = i;

            // Registration stops at the first slot with an empty package name, so later slots are
            // skipped even if they are filled: an empty slot 2 means only slots 0 and 1 get
            // callbacks.
            if (TextUtils.isEmpty(packageNames[position])) {
                break;
            }

            AppsUtil.checkDownloadState(packageNames[i], versionCodes[i],
                    new AppsUtil.DownloadImp() {
                        @Override
                        public void onState(int state) {
                            AppsUtil.setButtonStyle(buttons[position], state);
                        }

                        @Override
                        public void onProgress(long downloadSize, long fileSize,
                                               long speed) {
                            Context context = ContextUtil.getContext();
                            progressContainers[position].setVisibility(View.VISIBLE);
                            installedViews[position].setVisibility(View.GONE);
                            // The bar's progress text shows only while progress arrives, and
                            // onNoProgress hides it again.
                            progressBars[position].setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Visible);
                            speedViews[position].setText(Formatter.formatFileSize(context, speed) + "/S");

                            // Kilobytes are truncated to int: 3,000 bytes gives 2 for the bar.
                            int fSize = (int) (fileSize / 1024);
                            int dSize = (int) (downloadSize / 1024);
                            progressBars[position].setMax(fSize);
                            progressBars[position].setProgress(dSize);

                            // The size label uses the raw byte counts, not the truncated
                            // kilobytes.
                            sizeViews[position].setText(Formatter.formatShortFileSize(context, downloadSize) + "/" + Formatter.formatShortFileSize(context, fileSize));
                        }

                        @Override
                        public void onNoProgress() {
                            progressBars[position].setMax(100);
                            progressBars[position].setProgress(0);
                            progressBars[position].setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                            progressContainers[position].setVisibility(View.GONE);
                            installedViews[position].setVisibility(View.VISIBLE);
                        }
                    });
        }
    }
}
