/*
 * Download-button click handler for one slot of the four-app row: it logs a download label, then
 * hands the click to AppsUtil.DButtonListener, which holds the app, both flags, the compatibility
 * callback and the stat name.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

final class FourAppsDownloadListener2 extends AppsUtil.DButtonListener
{
  FourAppsDownloadListener2(FourAppsHolder2 holder, AppSummary app,
		Context context, Boolean flagOne, Boolean flagTwo, ImageView view,
		AppsUtil.CompaCallback callback, String statName, int position) {
	super(app, context, flagOne, flagTwo, null, callback, statName);
	FourAppsDownloadListener2.this.holder = holder;
	FourAppsDownloadListener2.this.position = position;
}

  public void onClick(View view)
  {
    // The slot number comes from bindData already one-based (1 to 4), while the holder position
    // gets one added.
    AnalysisReporter.onClick("首页_列表_" + (holder.position + 1) + "_下载_"+ (position));
    super.onClick(view);
  }
FourAppsHolder2 holder = null;
int position;
	
}
