package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Puts a loaded card background bitmap on the card's background layout.
 */
final class BgBitmapRunnable implements Runnable {
	final BgLoadListener listener;
	final Bitmap bitmap;

	BgBitmapRunnable(BgLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		listener.cardHolder.bgLayout.setBackgroundDrawable(
				new BitmapDrawable(listener.cardHolder.bgLayout.getResources(), bitmap));
	}
}
