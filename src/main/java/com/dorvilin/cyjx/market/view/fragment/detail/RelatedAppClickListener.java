/*
 * Opens AppDetailActivity for a related app, after logging a click event whose label ends with the
 * row's position.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class RelatedAppClickListener implements View.OnClickListener {
    final RelatedFragment fragment;
    final int position;
    final AppSummary summary;

    RelatedAppClickListener(RelatedFragment fragment, int position, AppSummary summary) {
        this.fragment = fragment;
        this.position = position;
        this.summary = summary;
    }

    @Override
    public final void onClick(View v) {
		// Position 3 yields a label ending in "_3".
		AnalysisReporter.onClick("应用详情_相关_应用详情_" + this.position);
        Intent localIntent = new Intent(this.fragment.getActivity(), AppDetailActivity.class);
        localIntent.putExtra("summary", this.summary);
        localIntent.putExtra("exitall", true);
        // fromWherePager carries the same screen label as the event, without the position.
        localIntent.putExtra("fromWherePager", "应用详情_相关");
        this.fragment.startActivity(localIntent);
    }
}
