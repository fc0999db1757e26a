package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import java.util.List;

/**
 * Shows suggestion strings. It keeps the caller's list itself, not a copy, so edits to it show
 * after notifyDataSetChanged.
 */
final class SuggestionAdapter extends BaseAdapter {
    final SearchBoxHelper owner;
    private List<String> items;

    public SuggestionAdapter(SearchBoxHelper searchBoxHelper, List items2) {
        super();
        this.owner = searchBoxHelper;
        this.items = items2;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        // Ids are positions, so they change when the list changes.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        if (view == null) {
            // The inflated layout's root must be a TextView, because the row is cast to one below.
            inflate = View.inflate(viewGroup.getContext(), R.layout.search_suggestion_item, null);
        } else {
            inflate = view;
        }
        TextView textView = (TextView) inflate;
        textView.setText(this.items.get(i));
        return inflate;
    }
}
