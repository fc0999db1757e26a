/*
 * Handles clicks on an installed-app row. A click on the container id looks the package up in
 * UserAccount.notifiedApps and opens the detail page with that summary, or shows the no-app toast
 * when there is none. A click on the size id starts the uninstall flow through UninstallDialog,
 * and other ids are ignored.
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
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.holder.item.SimpleAppHolder;

/**
 * 已安装应用列表项的点击处理：跳转到详情页或卸载
 */
final class InstalledItemClickListener implements View.OnClickListener {

	final InstalledAdapter adapter;

	SimpleAppHolder holder;

	AppInfo app;

	int position;

	View view;

	public InstalledItemClickListener(InstalledAdapter adapter, View view, SimpleAppHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.app = adapter.getApp(position);
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.download_center_install_list_container) {// 点击应用，跳转到详情页
			// position + 1 makes report labels 1-based, so the first row reports as _1.
			AnalysisReporter.onClick("下载中心_已安装_应用详情_" + (position + 1));
			AppSummary entry = UserAccount.notifiedApps.get(app.packageName);
			if (null != entry) {
				Intent intent = new Intent(adapter.context, AppDetailActivity.class);
				intent.putExtra("summary", entry);
				adapter.context.startActivity(intent);
			} else {
				ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.str_no_app), true,
						180);
			}
		} else if (id == R.id.size) {// 点击"卸载"按钮
			AnalysisReporter.onClick("下载中心_已安装_卸载_" + (position + 1));
			// The dialog is handed over through the static setter before MyDialogActivity is
			// started, so it is in place when that activity runs. The row view goes along so that
			// a successful uninstall can animate it away.
			MyDialogActivity.setDialog(new UninstallDialog(adapter, view, app, position));
			adapter.context.startActivity(new Intent(adapter.context, MyDialogActivity.class));
		}

	}
}
