/*
 * Scales a loaded avatar bitmap with AndroidUtil.scaleToScreen on whatever thread runs it, then
 * hands the result to the crop activity's handler. The handler reads the bitmap from the message
 * data under the "bitmap" key.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class AvatarBitmapTask implements Runnable {
    final Bitmap bitmap;
    final AvatarLoadingListener listener;

    AvatarBitmapTask(AvatarLoadingListener avatarLoadingListener, Bitmap bitmap) {
        this.listener = avatarLoadingListener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap bitmapFitWithImageView = AndroidUtil.scaleToScreen(ContextUtil.getContext(), this.bitmap);
        // obtainMessage binds the message to this handler, so sendMessage delivers it on the
        // handler's own thread and not on the scaling thread.
        Message message = this.listener.activity.handler.obtainMessage();
        message.getData().putParcelable("bitmap", bitmapFitWithImageView);
        this.listener.activity.handler.sendMessage(message);
    }
}
