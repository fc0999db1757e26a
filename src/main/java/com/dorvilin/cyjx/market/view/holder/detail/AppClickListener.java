/*
 * Opens the app detail screen when an app row is tapped. It passes the row's summary and the
 * holder's source-page tag as extras, and starts the activity from the holder's context.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class AppClickListener implements View.OnClickListener {

	final AppItemHolder item;

	private AppSummary info;

	public AppClickListener(AppItemHolder item, AppSummary info) {
		this.item = item;
		this.info = info;
	}

	public void onClick(View view) {
		Intent intent = new Intent(item.context, AppDetailActivity.class);
		// SINGLE_TOP makes Android reuse a detail activity already at the top of the stack instead
		// of launching another on top of it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("summary", this.info);
		intent.putExtra("fromWherePager", item.fromPage);
		item.context.startActivity(intent);
	}
}
