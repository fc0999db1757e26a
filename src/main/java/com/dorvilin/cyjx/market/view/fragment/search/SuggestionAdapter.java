/*
 * List adapter that shows each suggestion string as a TextView row. It keeps the list passed in,
 * not a copy, so changes to that list appear after notifyDataSetChanged.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import java.util.List;

final class SuggestionAdapter extends BaseAdapter {
    final SearchBoxHelper owner;
    /**
     * Read by position on every call, so this list must match what the ListView was last told
     * through notifyDataSetChanged.
     */
    private List<String> items;

    public SuggestionAdapter(SearchBoxHelper searchBoxHelper, List items) {
        super();
        this.owner = searchBoxHelper;
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        // A new row is inflated only when no recycled view is offered. The layout's root must be a
        // TextView for the cast below.
        if (convertView == null) {
            inflate = View.inflate(parent.getContext(), R.layout.search_suggestion_item, null);
        } else {
            inflate = convertView;
        }
        TextView textView = (TextView) inflate;
        textView.setText(this.items.get(position));
        return inflate;
    }
}
