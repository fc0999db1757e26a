/*
 * Drives two app slots side by side. Each slot has its own container, icon, title, speed text,
 * normal text, button and number progress bar, kept in parallel arrays indexed by slot. The
 * constructor gives every array a length of two. Callers fill the entries before calling
 * registerDownloadListener, which hands each slot's package name and version code to
 * AppsUtil.checkDownloadState.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.widgetview.NumberProgressBar;

public class TwoAppAttribute {

    public View[] containers;
    public ImageView[] iconViews;
    public TextView[] titleViews;
    public TextView[] speedViews;//   下载速率
    public TextView[] normalViews;
    public Button[] buttons;
    public NumberProgressBar[] progressBars;
    public String[] packageNames;
    public int[] versionCodes;

    /**
     * Every array holds two entries, matching the two slots that registerDownloadListener walks.
     */
    public TwoAppAttribute() {
        containers = new View[2];
        iconViews = new ImageView[2];
        titleViews = new TextView[2];
        normalViews = new TextView[2];
        speedViews = new TextView[2];
        buttons = new Button[2];
        progressBars = new NumberProgressBar[2];
        packageNames = new String[2];
        versionCodes = new int[2];
    }

    public final void registerDownloadListener() {
        for (int i = 0; i < 2; i++) {
            final int position = i;

            AppsUtil.checkDownloadState(packageNames[i], versionCodes[i],
                    new AppsUtil.DownloadImp() {

                        @Override
                        public void onState(int state) {
                            // The button is styled as a text view for the reported state.
                            AppsUtil.setTextStyle((TextView) buttons[position], state);
                        }

                        @Override
                        public void onProgress(long downloadSize, long fileSize,
                                               long speed) {
                            Context context = ContextUtil.getContext();
                            // While progress arrives, the speed text replaces the normal text and
                            // the bar shows its percentage label.
                            normalViews[position].setVisibility(View.GONE);
                            speedViews[position].setVisibility(View.VISIBLE);
                            progressBars[position].setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Visible);
                            speedViews[position].setText(Formatter.formatFileSize(context, speed) + "/S");
                            // Both sizes are truncated to whole kilobytes in int: 10,240 bytes of
                            // 20,480 gives 10 of 20 on the bar.
                            int fSize = (int) (fileSize / 1024);
                            int dSize = (int) (downloadSize / 1024);
                            progressBars[position].setMax(fSize);
                            progressBars[position].setProgress(dSize);
                        }

                        @Override
                        public void onNoProgress() {
                            // Resets the bar to 0 of 100, hides its label, and brings back the
                            // normal text in place of the speed text.
                            progressBars[position].setMax(100);
                            progressBars[position].setProgress(0);
                            progressBars[position].setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                            normalViews[position].setVisibility(View.VISIBLE);
                            speedViews[position].setVisibility(View.GONE);
                        }
                    });
        }


    }
}
