/*
 * Click handler for a hot-app icon that opens AppDetailActivity through the HotAppsAdapter's
 * context. It labels the source page and passes the clicked AppSummary under the "summary" key.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class HotAppDetailListener implements View.OnClickListener {
    final HotAppsAdapter owner;
    final AppSummary item;

    HotAppDetailListener(HotAppsAdapter hotAppsAdapter, AppSummary appSummary) {
        this.owner = hotAppsAdapter;
        this.item = appSummary;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.context, AppDetailActivity.class);
        intent.putExtra("fromWherePager", "装机必备");
        intent.putExtra("summary", this.item);
        this.owner.context.startActivity(intent);
    }
}
