package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

final class AvatarLoadListener extends com.b.a.b.f.d {
    final ModeChangeActivity activity;

    AvatarLoadListener(ModeChangeActivity a) {
        activity = a;
    }
    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        new Thread(new AvatarDecodeTask(this, loadedImage)).start();

        super.a(imageUri, view, loadedImage);
    }
}
