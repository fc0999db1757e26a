/*
 * Item click handler for one slot in the two-app row. It logs a detail label from the holder
 * position plus one and the slot number (1 or 2), then defers to the inherited handler.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;

final class TwoAppItemClickListener extends HomeItemClickListener
{

   TwoAppItemClickListener(TwoAppsHolder holder, Context context,
		AppSummary app, int position) {
	super(context, app);
	TwoAppItemClickListener.this.holder = holder;
	TwoAppItemClickListener.this.position = position;
}

  public void onClick(View view)
  {
    AnalysisReporter.onClick("首页_列表_" + (holder.position + 1) + "_详情_" + (position));
    super.onClick(view);
  }

TwoAppsHolder holder = null;
	int position;
}
