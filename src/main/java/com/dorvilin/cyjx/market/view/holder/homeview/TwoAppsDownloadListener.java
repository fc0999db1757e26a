/*
 * Download-button handler for one slot of the two-app row. It logs "首页_列表_" plus the holder
 * position plus one, then "_下载_" and the slot number (1 or 2). It then hands the click to
 * AppsUtil.DButtonListener, which holds the app, flags, callback and stat name.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

final class TwoAppsDownloadListener extends AppsUtil.DButtonListener
{
  TwoAppsDownloadListener(TwoAppsHolder holder, AppSummary app, Context context,
		Boolean flagOne, Boolean flagTwo, ImageView view,
		AppsUtil.CompaCallback callback, String statName, int position) {
	  super(app, context, flagOne, flagTwo, null,callback, statName);
	  this.holder = holder;
	  this.position = position;
}

TwoAppsHolder holder = null;
  int position;

  public void onClick(View view)
  {
    AnalysisReporter.onClick("首页_列表_" + (holder.position + 1) + "_下载_" + (this.position));
    super.onClick(view);
  }
}
