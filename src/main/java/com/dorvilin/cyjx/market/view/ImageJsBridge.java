/*
 * Exposed to a WebView's JavaScript so that page script can open an image by its index. Interface
 * calls arrive off the UI thread, so showImg only parses the index and posts OpenPhotoRunnable to
 * the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.List;

public final class ImageJsBridge {

	Context context;
	final StarShareDetailActivity activity;
	List<String> imageUrls;

	ImageJsBridge(StarShareDetailActivity activity, Context context, List list) {
		this.activity = activity;
		this.context = context;
		imageUrls = list;
	}

	@JavascriptInterface
	public final void showImg(String arg) {
		// The argument must be a decimal integer; any other text makes parseInt throw
		// NumberFormatException.
		final int index = Integer.parseInt(arg);
		UIUtils.runOnUiThread(new OpenPhotoRunnable(this, index));
	}

}
