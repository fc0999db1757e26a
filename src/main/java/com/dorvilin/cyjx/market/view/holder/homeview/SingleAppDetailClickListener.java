/*
 * Whole-row click handler for the single-app row. It reports a detail label with the holder
 * position plus one, then opens AppDetailActivity with the app id, the bound AppSummary and a
 * source-page tag as extras.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class SingleAppDetailClickListener
  implements View.OnClickListener
{
  SingleAppDetailClickListener(SingleAppHolder holder) {
	  SingleAppDetailClickListener.this.holder = holder;
  }

  public void onClick(View view)
  {
    AnalysisReporter.onClick("首页_列表_详情_" + (holder.position + 1));
    Intent intent = new Intent(holder.context, AppDetailActivity.class);
    intent.putExtra("appid", holder.appInfo.appId);
    intent.putExtra("summary", holder.appInfo);
	intent.putExtra(
			"fromWherePager", "首页_应用列表");
    holder.context.startActivity(intent);
  }
SingleAppHolder holder = null;
	
}
