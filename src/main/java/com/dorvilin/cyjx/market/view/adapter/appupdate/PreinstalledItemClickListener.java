/*
 * Opens the detail page for a preinstalled app when its row is clicked, after logging a 1-based
 * position label. The package is looked up in UserAccount.notifiedApps. With a match, the summary
 * goes to AppDetailActivity as the summary extra; without one, a no-app toast is shown instead.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class PreinstalledItemClickListener implements View.OnClickListener {

  final PreinstalledAdapter adapter;

  final int position;

  final AppInfo app;

  PreinstalledItemClickListener(PreinstalledAdapter adapter, int position, AppInfo app) {
    this.adapter = adapter;
    this.position = position;
    this.app = app;
  }

  @Override
  public void onClick(View v) {
    AnalysisReporter.onClick( "下载中心_系统预装_应用详情_"+(position+1));
    // A null result means no summary is known for this package, and that is the only case that
    // takes the toast path.
    AppSummary entry = UserAccount.notifiedApps.get(app.packageName);
    if (null != entry) {
      Intent intent = new Intent(adapter.context, AppDetailActivity.class);
      intent.putExtra("summary", entry);
      adapter.context.startActivity(intent);
    } else {
      ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.str_no_app), true,
          180);
    }
  }
}
