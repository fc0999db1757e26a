/*
 * Backs a ListView with a list of AppSummary rows inflated from my_app_item, keeping a
 * PersonalViewHolder in each row's tag so recycled rows skip view lookup. Each bind hands the
 * holder the app, the adapter's source string and the shared UMImageLoader. It then replaces the
 * avatar with a drawable chosen by the app's category id from a fixed table. The constructor
 * attaches a scroll listener built around this adapter to the given ListView. Each row click goes
 * to an AppDetailClickListener3 that holds the bound app.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.holder.PersonalViewHolder;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

public final class AppListAdapter4 extends BaseAdapter {

    Context context; // 上下文
    boolean scrolling;
    String source;
    UMImageLoader imageLoader;
    private ListView listView;
    private String loadingText;
    /**
     * Maps category id to drawable id; SparseIntArray.get returns 0 for an id with no entry, so a
     * category outside the table, such as 2010, yields 0.
     */
    private SparseIntArray iconMap;
    private List<AppSummary> items;
    private AbsListView.OnScrollListener scrollListener;
    LayoutInflater inflater;

    public AppListAdapter4(Context context, List<AppSummary> items, ListView listView, String source) {
        this.scrolling = false;
        this.imageLoader = UMImageLoader.getInstance();
        this.iconMap = new SparseIntArray();
        // The listener is created around this adapter before any ListView is known, so it can be
        // attached below once one is given.
        this.scrollListener = new ListScrollListener(this);
        // category id -> category icon
        this.iconMap.put(2003, R.drawable.appres_social);
        this.iconMap.put(2005, R.drawable.appres_staffavatar);
        this.iconMap.put(2006, R.drawable.appres_business);
        this.iconMap.put(2007, R.drawable.appres_lifeservice);
        this.iconMap.put(2008, R.drawable.appres_2008);
        this.iconMap.put(2009, R.drawable.appres_2009);
        this.iconMap.put(2011, R.drawable.appres_news);
        this.iconMap.put(2012, R.drawable.appres_2012);
        this.iconMap.put(2013, R.drawable.appres_health);
        this.iconMap.put(2014, R.drawable.appres_vacation);
        this.iconMap.put(2015, R.drawable.appres_book);
        this.iconMap.put(2017, R.drawable.appres_2017);
        this.iconMap.put(2018, R.drawable.appres_worktool);
        this.iconMap.put(1001, R.drawable.appres_maxapps);
        this.iconMap.put(1002, R.drawable.appres_staffrecommend);
        this.iconMap.put(1003, R.drawable.appres_latest);
        this.iconMap.put(1004, R.drawable.appres_monthhot);
        this.iconMap.put(1005, R.drawable.appres_weekhot);
        this.iconMap.put(1006, R.drawable.appres_1006);
        this.iconMap.put(1007, R.drawable.appres_1007);
        this.iconMap.put(1008, R.drawable.appres_recentupdate);
        this.iconMap.put(1009, R.drawable.appres_onlinefavorates);
        this.iconMap.put(1012, R.drawable.appres_searchhot);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.source = source;
        // With a null ListView the adapter still serves rows; only the scroll listener is left
        // unattached.
        if(this.listView != null) { // 在ListView注册监听器
            this.listView.setOnScrollListener(this.scrollListener);
        }

        this.loadingText = context.getResources().getString(R.string.loading_text);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is the position itself, so ids shift when items are inserted or removed and are not
     * stable.
     */
    public final long getItemId(int position) {
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AppSummary app = this.items.get(position);
        PersonalViewHolder holder;
        if(convertView == null) {
            // The row takes its layout params from parent, but attach is false because the
            // ListView adds the row itself.
            convertView = this.inflater.inflate(R.layout.my_app_item, parent, false);
            holder = new PersonalViewHolder(convertView); // 创建ListView条目组件容器
            convertView.setTag(holder); // 条目根视图设置标签为条目中所有组件的容器
        } else {
            holder = (PersonalViewHolder)convertView.getTag();
        }

        // The category drawable is set after bind, so it is the last image applied to avatarView.
        holder.bind(app, this.source, this.imageLoader);
        // Any exception from setting the category drawable is printed and the row is still
        // returned.
        try {
            holder.avatarView.setImageResource(this.iconMap.get(app.catId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is made on every bind, so a recycled row opens the app it now shows, not
        // the one it showed before.
        convertView.setOnClickListener(new AppDetailClickListener3(this, app));
        return convertView;
    }

}
