/*
 * Builds the QR code for the detail screen's app once an image finishes loading. It uses the
 * loaded bitmap, or the bundled default app image if loading fails. Both outcomes draw a 142 dp
 * square code into the activity's QR image view, so the view gets a code either way.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.QRCodeUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class QRCodeImageListener extends SimpleImageLoadingListener {
    final AppDetailActivity activity;
    Bitmap qrBitmap = null;

    QRCodeImageListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The loaded bitmap is kept in qrBitmap and passed with the app id to createQRCode.
        qrBitmap = loadedImage;
        activity.qrCodeImage.setImageBitmap(QRCodeUtils.createQRCode(activity.appId, UIUtils.dpToPx(142), UIUtils.dpToPx(142),
                qrBitmap));
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The fallback bitmap is decoded from the bundled default detail image resource.
        qrBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_app_detail_default);
        activity.qrCodeImage.setImageBitmap(QRCodeUtils.createQRCode(activity.appId, UIUtils.dpToPx(142), UIUtils.dpToPx(142),
                qrBitmap));
    }
}
