/*
 * CropImageHandler posts this 100 ms after setting the image. It locks the crop frame to
 * outputWidth by outputHeight, and only after that enables the confirm button.
 */
package com.dorvilin.cyjx.market.view;

final class CropImageEnableRunnable implements Runnable {
    final CropImageHandler handler;

    CropImageEnableRunnable(CropImageHandler cropImageHandler) {
        this.handler = cropImageHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.cropImageView.setAspectRatio(this.handler.activity.outputWidth, this.handler.activity.outputHeight);
        this.handler.activity.cropImageView.setFixedAspectRatio(true);
        this.handler.activity.confirmButton.setEnabled(true);
    }
}
