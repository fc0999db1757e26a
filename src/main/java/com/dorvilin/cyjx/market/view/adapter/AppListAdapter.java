/*
 * Adapts a list of AppSummary items to ListView rows, reusing each row view together with its
 * AppAttribute holder through the view tag. The constructor hooks scrollListener onto the given
 * ListView, wrapped in a PauseOnScrollListener when the device is not on Wi-Fi. getView binds each
 * item with the shared imageLoader and an ad-pool name from getAdPoolName. It then gives the row a
 * new AppItemClickListener for that item and position.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.holder.AppAttribute;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public final class AppListAdapter extends BaseAdapter{
    
    Context context;
    String categoryName;
    private List<AppSummary> items;
    private String headerTitle;
    LayoutInflater inflater;
    private ListView listView;
    UMImageLoader imageLoader = UMImageLoader.getInstance();
    boolean loading = false;
    
    /**
     * listView may be null, in which case no scroll listener is set. scrollListener is already
     * non-null here because field initializers run before the constructor body, wherever they
     * appear in the source.
     */
    public AppListAdapter(Context context, List<AppSummary> items, ListView listView, String categoryName) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.categoryName = categoryName;
        if (listView != null) {
            // Off Wi-Fi, images pause only during flings (pauseOnScroll false,
            // pauseOnFling true), and scrollListener still gets every event.
            if (AndroidUtil.isWifiConnected(context)) {
                listView.setOnScrollListener(scrollListener);
            } else {
                listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true, scrollListener));
            }
        }
        headerTitle = context.getResources().getString(R.string.home_header);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppSummary item = items.get(position);
        AppAttribute row;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_content_item, parent, false);
            row = new AppAttribute(convertView);
            convertView.setTag(row);
        } else {
            row = (AppAttribute) convertView.getTag();
        }

        row.bind(item, getAdPoolName(item.isAd, categoryName), imageLoader, position);

        // A fresh listener is set on every bind because a recycled row would otherwise keep the
        // listener of the item it showed before.
        convertView.setOnClickListener(new AppItemClickListener(this, item, position));
        return convertView;
    }
    
    private AbsListView.OnScrollListener scrollListener = new AdapterScrollListener(this);

    /**
     * A non-ad item keeps categoryName as its pool name. For an ad, a null or empty category, or
     * one without "游戏", gives "应用_应用广告池", and any other category gives "游戏_应用广告池". For example,
     * isAd true with "休闲游戏" yields the second.
     */
    static String getAdPoolName(boolean isAd, String categoryName) {
        String adPoolName = categoryName;
        if (isAd) {
            if (TextUtils.isEmpty(categoryName) || !(categoryName.contains("游戏"))) {
                adPoolName = "应用_应用广告池";
            } else {
                adPoolName = "游戏_应用广告池";
            }
        }
        return adPoolName;
    }
}
