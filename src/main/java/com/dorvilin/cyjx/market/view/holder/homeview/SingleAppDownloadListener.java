/*
 * Download-button handler for the single-app row. It reports "首页_列表_下载_" followed by the holder
 * position plus one, then passes the click to AppsUtil.DButtonListener, which holds the app, both
 * flags, the compatibility callback and the stat name.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

final class SingleAppDownloadListener extends AppsUtil.DButtonListener
{
  SingleAppDownloadListener(SingleAppHolder holder, AppSummary app, Context context, Boolean flagOne, Boolean flagTwo, ImageView view, AppsUtil.CompaCallback callback, String statName)
  {
    super(app, context, flagOne, flagTwo, null, callback, statName);
    SingleAppDownloadListener.this.holder = holder;
  }

  public void onClick(View view)
  {
    AnalysisReporter.onClick("首页_列表_下载_" + (holder.position + 1));
    super.onClick(view);
  }

SingleAppHolder holder = null;
	
}
