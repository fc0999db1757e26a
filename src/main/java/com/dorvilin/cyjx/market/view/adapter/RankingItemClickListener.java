/*
 * Handles a click on a ranking row. It reports the click for ranks 1 to 100 under a name built
 * from the adapter's page tag, then opens the app detail screen with the clicked summary and that
 * tag.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class RankingItemClickListener implements
		android.view.View.OnClickListener {
	final RankingAdapter adapter;

	private AppSummary item;
	private int position;

	public RankingItemClickListener(RankingAdapter adapter, AppSummary summary,
			int position) {
		this.adapter = adapter;
		item = summary;
		this.position = position;
	}

	public final void onClick(View view) {
		// 如果是前100才会去上报点击详情
		if (position < 100) {
			// The report name uses the 1-based rank. For example, position 4 with page tag X
			// reports X_详情_5.
			AnalysisReporter.onClick(adapter.fromPage + "_详情_" + (position + 1));
		}
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		// set flag
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("summary", item);
		intent.putExtra("fromWherePager", adapter.fromPage);
		// exitall is added only when the context is a PersonalActivity, copying its exitAll value.
		if (adapter.context != null
				&& adapter.context instanceof PersonalActivity) {
			intent.putExtra("exitall",
					((PersonalActivity) adapter.context).exitAll);
		}
		adapter.context.startActivity(intent);

	}
}
