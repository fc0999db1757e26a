/*
 * Applies a loaded avatar bitmap to the personal edit screen, skipping it while the activity is
 * finishing, then lets the base listener finish.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PersonalAvatarLoadListener extends SimpleImageLoadingListener {
    final PersonalEditActivity activity;

    PersonalAvatarLoadListener(PersonalEditActivity a) {
        activity = a;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!activity.isFinishing()) {
            activity.setAvatar(loadedImage);
        }
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
