/*
 * Routes clicks on one row of the ignored-updates list. The container id opens the app's detail
 * page, the download id restores the app through the adapter, and the nottips_btn id toggles the
 * row's selection. The position, app and row view are captured when the listener is built, so each
 * bind of a row needs a new instance.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.holder.item.ManagedAppHolder;

/**
 * 忽略更新列表项的点击处理
 */
final class IgnoreUpdateClickListener implements View.OnClickListener {

	final IgnoreUpdateAdapter adapter;

	private ManagedAppHolder holder;

	private AppSummary app;

	private int position;

	private View view;

	public IgnoreUpdateClickListener(IgnoreUpdateAdapter adapter, View view, ManagedAppHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		// Read once here, so a later click uses the app that sat at this position when the row was
		// bound.
		this.app = adapter.getApp(position);
		this.view=view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.container) {// 点击应用，跳转到详情页
			AnalysisReporter.onClick("下载中心_忽略更新_应用详情_" +(position+1));
			Intent intent = new Intent(adapter.context, AppDetailActivity.class);
			intent.putExtra("summary", app);
			adapter.context.startActivity(intent);
		} else if (id == R.id.download) {// 点击"恢复"按钮
			AnalysisReporter.onClick("下载中心_忽略更新_恢复_" +(position+1));
			adapter.restoreApp(position, view);
		} else if (id == R.id.nottips_btn) {
			adapter.toggleSelection(position);
		}

	}
}
