/*
 * Image-loading listener that stores the loaded bitmap on the activity as logoBitmap after the
 * default handling. Until loading completes, logoBitmap keeps its earlier value.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class IconLoadListener extends SimpleImageLoadingListener {
    final DetailActivity_ activity;

    IconLoadListener(DetailActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        this.activity.logoBitmap = bitmap;
    }
}
