package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;

final class PersonalAvatarLoadListener extends com.b.a.b.f.d {
    final PersonalEditActivity activity;

    PersonalAvatarLoadListener(PersonalEditActivity a) {
        activity = a;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        if (!activity.isFinishing()) {
            activity.setAvatar(loadedImage);
        }
        super.a(imageUri, view, loadedImage);
    }
}
