/*
 * Click handler for one app slot in the four-app row: it reports a detail-click label, then passes
 * the click to the inherited handler built with the context and app.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;

final class FourAppItemClickListener extends HomeItemClickListener
{

   FourAppItemClickListener(FourAppsHolder2 holder, Context context, AppSummary app, int position) {
     super(context, app);
     FourAppItemClickListener.this.holder = holder;
     FourAppItemClickListener.this.position = position;
   }

  public void onClick(View view)
  {
    // With holder position 2 and slot 3 the label is "首页_列表_3_详情_3"; only the holder position gets
    // one added.
    AnalysisReporter.onClick("首页_列表_" + (holder.position + 1) + "_详情_" + (position));
    super.onClick(view);
  }

 FourAppsHolder2 holder = null;
	int position;
}
