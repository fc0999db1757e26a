/*
 * Binds one ranking row through the AppAttribute logic built from the row view, and keeps a
 * reference to the owning RankingAdapter.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.util.holder.AppAttribute;

final class RankingViewHolder extends AppAttribute
{
    public RankingViewHolder(RankingAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
    }

    final RankingAdapter adapter;
}
