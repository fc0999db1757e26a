package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image-load listener that also keeps the loaded icon on the activity.
 */
final class IconLoadListener extends com.b.a.b.f.d {
    final DetailActivity_ activity;

    IconLoadListener(DetailActivity_ activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs the superclass handling first, then stores the same bitmap as the activity's
     * iconBitmap.
     */
    @Override
    public final void a(String imageUri, View view, Bitmap bitmap) {
        super.a(imageUri, view, bitmap);
        this.activity.iconBitmap = bitmap;
    }
}
