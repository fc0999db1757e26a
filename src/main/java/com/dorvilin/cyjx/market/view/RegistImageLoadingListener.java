/*
 * Stores the avatar bitmap on the registration activity when it finishes loading, then shows it.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class RegistImageLoadingListener extends SimpleImageLoadingListener {

    final RegistAndLoginAcitivity activity;

    RegistImageLoadingListener(RegistAndLoginAcitivity activity) {
        this.activity = activity;
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The bitmap is stored before the post, because UpdateImageRunnable reads it from the
        // activity when it runs.
        activity.avatarBitmap = bitmap;
        // Posting to avatarView runs the update on that view's UI thread.
        activity.avatarView.post(new UpdateImageRunnable(this));
        super.onLoadingComplete(s, view, bitmap);
    }
}
