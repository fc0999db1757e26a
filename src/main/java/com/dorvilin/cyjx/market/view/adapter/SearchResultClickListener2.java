/*
 * Starts AppDetailActivity for the tapped search result, passing the AppSummary under the summary
 * extra.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class SearchResultClickListener2 implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private AppSummary app;
	
	public SearchResultClickListener2(SearchResultAdapter adapter, AppSummary app){
		this.adapter = adapter;
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		intent.putExtra("fromWherePager", "下载中心_更新列表");
		// SINGLE_TOP reuses an AppDetailActivity already at the top of the task instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("summary", app);
		// Putting the same key again replaces the earlier fromWherePager value, so the activity
		// receives this one.
		intent.putExtra("fromWherePager", "搜索结果");
		adapter.context.startActivity(intent);
	}

}
