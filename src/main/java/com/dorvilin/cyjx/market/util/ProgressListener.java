package com.dorvilin.cyjx.market.util;

import com.b.a.b.f.b;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

public class ProgressListener implements b{

	private HoloCircularProgressBar progressBar;
	
	public ProgressListener(HoloCircularProgressBar progressBar){
		this.progressBar = progressBar;
		this.progressBar.setProgress(0.0f);
	}
	
	@Override
	public final void a(int current, int max) {
		// Integer math truncates to a whole percent first: 37 of 200 gives 18, then 0.18f. A max
		// of 0 throws.
		progressBar.setProgress(current*100/max*0.01f);
	}

}
