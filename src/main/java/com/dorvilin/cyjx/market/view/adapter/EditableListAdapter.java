/*
 * Lists SearchKeyword rows, each showing the keyword and its found count in edit_list_item, with
 * an arrow icon and a detail panel. The public editMode flag decides on each bind whether the
 * panel is shown, and the arrow drawable follows that visibility. Each bind wires the arrow to an
 * ExpandToggleListener and the panel to a FavoriteClickListener that gets the holder, row view,
 * position and keyword. removeItem drops an entry and refreshes the list.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.fragment.search.ItemClickListener;

import java.util.List;

public final class EditableListAdapter extends BaseAdapter {

    /**
     * The uid and accessKey are read once from UserAccount at construction, so later account
     * changes are not seen by this adapter.
     */
    int myId;
    private Context context; // 上下文
    Animation animation; // 动画
    String myName;
    private List<SearchKeyword> items;
    /**
     * Changing editMode has no effect until the next getView, so callers pair it with
     * notifyDataSetChanged.
     */
    public boolean editMode = false;
    ItemClickListener searchFragment;

    public EditableListAdapter(Context context, List<SearchKeyword> items, ItemClickListener searchFragment) {
        this.context = context;
        this.items = items;
        this.searchFragment = searchFragment;
        this.myId = UserAccount.getInstance().uid;
        this.myName = UserAccount.getInstance().accessKey;
    }

    /**
     * List.remove(Object) drops only the first equal element; when nothing matches, the list is
     * unchanged but the refresh still runs.
     */
    public final void removeItem(Object item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyword keyword = this.items.get(position);
        AppViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.edit_list_item, parent, false);
            holder = new AppViewHolder(this);
            holder.titleText = (TextView)convertView.findViewById(R.id.edit_title_text);
            holder.summaryText = (TextView)convertView.findViewById(R.id.summary_text);
            holder.arrowIcon = (ImageView)convertView.findViewById(R.id.edit_arrow_icon);
            holder.detailPanel = (ImageView)convertView.findViewById(R.id.detailPanel);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder)convertView.getTag();
        }

        holder.titleText.setText(keyword.getKeyword());
        // Appending "" turns the count into text, because setText(int) would treat the number as a
        // string resource id.
        holder.summaryText.setText(keyword.getNumFound() + "");
        holder.detailPanel.setVisibility(View.GONE);
        // The animation is reloaded on every bind, and the shared field keeps only the last one
        // loaded.
        this.animation = AnimationUtils.loadAnimation(this.context, R.anim.rotate);
        holder.arrowIcon.setOnClickListener(new ExpandToggleListener(this, holder));
        holder.detailPanel.setOnClickListener(new FavoriteClickListener(this, holder, convertView, position, keyword));
        // The editMode test overrides the GONE set just above, so the panel's final state depends
        // only on the flag.
        if(this.editMode) {
            holder.detailPanel.setVisibility(View.VISIBLE);
        } else {
            holder.detailPanel.setVisibility(View.GONE);
        }

        // Example: with editMode false the panel is GONE and the arrow shows app_expander; with
        // editMode true it shows app_collapser.
        if(holder.detailPanel.getVisibility() == View.GONE) {
            holder.arrowIcon.setImageResource(R.drawable.app_expander);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.app_collapser);
        }

        return convertView;
    }

}
