/*
 * Backs the suggestion drop-down with a list of strings, rendering each entry as a single TextView
 * row.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import java.util.List;

final class KeywordAdapter extends BaseAdapter {

    /**
     * Keeps the list passed in rather than a copy, so changes made to it elsewhere appear after
     * notifyDataSetChanged; the raw List must hold only Strings or getView fails at setText.
     */
    private List<String> keywords;

    /**
     * The Fragment controller.
     */
    final SearchBarController owner;

    public KeywordAdapter(SearchBarController activity, List keys) {
        this.owner = activity;
        keywords = keys;
    }

    @Override
    public final int getCount() {

        return keywords.size();
    }

    @Override
    public final Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_input_prompt, null);

        }

        // The cast requires the root view of item_input_prompt to be a TextView; recycled
        // convertViews are reused as they are.
        TextView promptName = (TextView) convertView;
        // 拿到相关信息
        promptName.setText(keywords.get(position));

        return convertView;
    }
}
