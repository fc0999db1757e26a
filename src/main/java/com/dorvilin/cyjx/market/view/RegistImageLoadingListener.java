package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps the loaded avatar bitmap on the activity and shows it.
 */
final class RegistImageLoadingListener extends com.b.a.b.f.d {

    final RegistAndLoginAcitivity activity;

    RegistImageLoadingListener(RegistAndLoginAcitivity activity) {
        this.activity = activity;
    }

    public final void a(String s, View view, Bitmap bitmap) {
        activity.avatarBitmap = bitmap;
        // The view is updated through a post, so it changes on the UI thread.
        activity.avatarView.post(new UpdateImageRunnable(this));
        super.a(s, view, bitmap);
    }
}
