/*
 * Download button handler for the detail page that records an analytics click and then hands all
 * download behaviour to the shared DButtonListener.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;

final class DownloadButtonListener extends DButtonListener {
	final AppDetailActivity activity;

	DownloadButtonListener(AppDetailActivity activity, AppSummary app,
			Context context, Boolean flag, Boolean flag1,
			ImageView imageview, CompaCallback c, String statName) {
		super(app, context, flag, flag1, null, c, statName);
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Reporting comes before the parent handler, so the click is logged before any download
		// action starts.
		AnalysisReporter.onClick("应用详情_下载");
		super.onClick(v);
	}
}
