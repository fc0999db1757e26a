/*
 * Shows the hot search keywords as a ranked list, each row holding a rank number, the keyword and
 * a count text. Rows are recycled through a RankItemHolder kept in the view tag. The rank badge
 * background depends on position, so the top three stand out.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.SearchHotword;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.List;

public final class RankListAdapter extends BaseAdapter {
    /**
     * The inflater is created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<SearchHotword> items;

    public RankListAdapter(Context context, List<SearchHotword> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View itemView;
        RankItemHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout params declared on the row's root in the
            // XML are not applied.
            itemView = this.inflater.inflate(R.layout.app_classify_rank_view,
                    null);
            holder = new RankItemHolder(this);
            holder.rank = ((TextView) itemView
                    .findViewById(R.id.rank));
            holder.name = ((TextView) itemView
                    .findViewById(R.id.rank_title));
            holder.detail = ((TextView) itemView
                    .findViewById(R.id.detail));
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (RankItemHolder) itemView.getTag();
        }
        // Positions 0, 1 and 2 get the first, second and third badges, and position 3 onward
        // shares rank_common. The background is set on every bind because a recycled top-three row
        // would otherwise keep its old badge.
        if (position <= 2) {
            if (position == 0) {
                holder.rank.setBackgroundDrawable(UIUtils
                        .getResources().getDrawable(
                                R.drawable.rank_first));
            } else if (1 == position) {
                holder.rank.setBackgroundDrawable(UIUtils
                        .getResources().getDrawable(
                                R.drawable.rank_second));
            } else {
                holder.rank.setBackgroundDrawable(UIUtils
                        .getResources().getDrawable(
                                R.drawable.rank_third));
            }
        } else {
            holder.rank.setBackgroundDrawable(UIUtils
                    .getResources().getDrawable(
                            R.drawable.rank_common));
        }
        // The shown rank is one-based: position 0 displays "1" and position 3 displays "4".
        holder.rank.setText(new StringBuilder(String
                .valueOf(position + 1)).toString());

        holder.name.setText(this.items
                .get(position).getKeyword());
        holder.detail
                .setText(this.items.get(position)
                        .getCountText());
        // the detail text is not shown here
        holder.detail.setVisibility(View.GONE);
        return itemView;
    }
}
