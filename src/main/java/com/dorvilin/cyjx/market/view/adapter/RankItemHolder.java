/*
 * Holds the rank, name and detail views of one RankListAdapter row.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.TextView;

final class RankItemHolder {
    TextView rank;
    TextView name;
    TextView detail;
    final RankListAdapter owner;

    RankItemHolder(RankListAdapter adapter) {
        this.owner = adapter;
    }
}
