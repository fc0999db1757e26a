/*
 * A Runnable that encodes the bitmap with AndroidUtil.bitmapToBase64 and sends it through
 * UserApi.editProfile. The skin's style id and the manager's callback are read from the parent
 * listener when run is called, not when the task is created.
 */
package com.dorvilin.cyjx.market.service.api;

import android.graphics.Bitmap;

import com.dorvilin.cyjx.market.util.AndroidUtil;

final class ThumbnailSaveTask implements Runnable {
    final Bitmap bitmap;
    final SkinLoadListener parent;

    ThumbnailSaveTask(SkinLoadListener skinLoadListener, Bitmap bitmap) {
        this.parent = skinLoadListener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        UserApi.editProfile(null, null, null, AndroidUtil.bitmapToBase64(this.bitmap, 100), null, null, this.parent.skin.styleId, this.parent.manager.callback);
    }
}
