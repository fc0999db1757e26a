package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

final class AvatarLoadingListener extends com.b.a.b.f.d {
    final CropAvatarActivity activity;

    AvatarLoadingListener(CropAvatarActivity cropAvatarActivity) {
        this.activity = cropAvatarActivity;
    }

    @Override
    public final void a(String str, View view, Bitmap bitmap) {
        // Hands the bitmap to AvatarBitmapTask on a new thread, then calls the superclass.
        new Thread(new AvatarBitmapTask(this, bitmap)).start();
        super.a(str, view, bitmap);
    }
}
