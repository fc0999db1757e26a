/*
 * A download button listener for home ad cards. It logs a click event tagged with the card's
 * one-based list position, then passes the click to DButtonListener, which handles the download
 * itself.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;

final class DownloadButtonListener extends DButtonListener {

	final BaseHomeViewHolder holder;

	DownloadButtonListener(final BaseHomeViewHolder holder1, final int appId, final Context ctx,
  final Boolean toast, final Boolean cancel, final ImageView view,
  final CompaCallback compaCb, final String fromWhere) {
        // The view argument is not forwarded; the superclass always gets null in that slot.
        super(appId, ctx, toast, cancel, null, compaCb, fromWhere);
        holder = holder1;
    }

    @Override
    public final void onClick(View view) {
    	AnalysisReporter.onClick("首页_列表_下载_" + (holder.position + 1));
        super.onClick(view);
    }
}
