/*
 * A click listener for a home ad card's root view. It logs a detail-click event with the card's
 * one-based position, then lets HomeItemClickListener handle the AdItem.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AdItem;

final class ItemClickListener extends HomeItemClickListener {
  final BaseHomeViewHolder holder;
  
  ItemClickListener(final BaseHomeViewHolder holder1, final Context ctx, final AdItem adItem) {
    super(ctx, adItem);
    holder = holder1;
  }
  
  @Override
  public final void onClick(final View view) {
    AnalysisReporter.onClick("首页_列表_详情_" + (holder.position + 1));
    super.onClick(view);
  }
}
