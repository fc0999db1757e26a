package com.dorvilin.cyjx.market.view.holder.starshare;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Listener for the rec_bgpic load started in bind.
 */
final class BgImageListener extends com.b.a.b.f.d {
    final StarShareRecHolder holder;

    BgImageListener(StarShareRecHolder recHolder) {
        this.holder = recHolder;
    }

    @Override
    public void a(String str, View view, Bitmap bitmap) {
    	// On a successful load, the bitmap becomes the whole item's background. On failure, the
    	// background stays as it was.
    	this.holder.bgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        super.a(str, view, bitmap);
    }

    @Override
    public void a(String str, View view, com.b.a.b.a.b reason) {
        super.a(str, view, reason);
    }
}
