/*
 * Shows an image's download progress on a ring progress bar.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.widgetview.RingProgressBar;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener {

    final PhotosActivity activity;
    RingProgressBar progressBar;

    public ImageProgressListener(PhotosActivity activity, RingProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        // The multiplication comes before the division so that integer math keeps precision. For
        // example, with a max of 100 and 30 of 60 bytes loaded, the result is 100*30/60 = 50.
        // Dividing first would give 30/60 = 0.
        int percent = progressBar.getMax() * current / total;
        progressBar.setProgress(percent);
    }
}
