/*
 * Click handler for a search-result row that opens AppDetailActivity for the row's AppSummary,
 * building and starting the intent with the owning AppSearchAdapter's context.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class AppDetailClickListener implements View.OnClickListener {
    private AppSummary mAppSummary;
    final AppSearchAdapter owner;

    public AppDetailClickListener(AppSearchAdapter appSearchAdapter, AppSummary appSummary) {
        this.owner = appSearchAdapter;
        this.mAppSummary = appSummary;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.context, AppDetailActivity.class);
        intent.putExtra("fromWherePager", "下载中心_更新列表");
        // Intent.FLAG_ACTIVITY_SINGLE_TOP means a detail screen already on top is
        // reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The summary is handed over under the "summary" key, the same key HotAppDetailListener
        // uses for its detail screen.
        intent.putExtra("summary", this.mAppSummary);
        intent.putExtra("fromWherePager", "搜索结果");
        this.owner.context.startActivity(intent);
    }
}
