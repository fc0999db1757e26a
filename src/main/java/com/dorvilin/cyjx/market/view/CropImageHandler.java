/*
 * Receives the scaled avatar from AvatarBitmapTask, rotates it by the angle readImageRotation
 * reports for imageUri, and shows it in the crop view. At this point the aspect ratio is set but
 * left free; CropImageEnableRunnable fixes it later.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.edmodo.cropper.CropImageView;

final class CropImageHandler implements Handler.Callback {
    final CropAvatarActivity activity;

    CropImageHandler(CropAvatarActivity cropAvatarActivity) {
        this.activity = cropAvatarActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Bundle data = message.getData();
        this.activity.cropImageView.setAspectRatio(this.activity.outputWidth, this.activity.outputHeight);
        this.activity.cropImageView.setFixedAspectRatio(false);
        CropImageView cropImageView = this.activity.cropImageView;
        Bitmap bitmap = (Bitmap) data.getParcelable("bitmap");
        int rotation = CropAvatarActivity.readImageRotation(this.activity, Uri.parse(this.activity.imageUri));
        // A null bitmap skips the display step, but the delayed enable is still posted, so confirm
        // becomes enabled regardless.
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (rotation == 0) {
                cropImageView.setImageBitmap(bitmap);
            } else {
                matrix.postRotate((float) rotation);
                // The rotated copy replaces the view's image, so the original can be recycled in
                // this branch only. An unrotated bitmap is still held by the view and is not
                // recycled.
                cropImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                bitmap.recycle();
            }
        }
        this.activity.cropImageView.postDelayed(new CropImageEnableRunnable(this), 100);
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
