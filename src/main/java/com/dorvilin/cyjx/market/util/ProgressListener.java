/*
 * Drives a circular progress bar from image-loading progress, starting at 0 and set as a 0-to-1
 * fraction.
 */
package com.dorvilin.cyjx.market.util;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

public class ProgressListener implements ImageLoadingProgressListener{

	private HoloCircularProgressBar progressBar;
	
	public ProgressListener(HoloCircularProgressBar progressBar){
		this.progressBar = progressBar;
		this.progressBar.setProgress(0.0f);
	}
	
	@Override
	public final void onProgressUpdate(String imageUri, View view, int current, int max) {
		// Integer division truncates to whole percent first: 250 of 1000 gives 25, then 0.25.
		progressBar.setProgress(current*100/max*0.01f);
	}

}
