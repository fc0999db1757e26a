/*
 * Lists app search results: each row binds an AppSummary through the shared AppAttribute holder
 * and opens the app's detail screen when tapped.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.holder.AppAttribute;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

/**
 * 搜索打开后,展示搜索的结果
 */
public final class SearchResultAdapter extends BaseAdapter {

	Context context;
	private List<AppSummary> apps;
	private String sourceTitle;

	public SearchResultAdapter(Context context, List<AppSummary> apps) {
		this.context = context;
		this.apps = apps;
		sourceTitle = context.getResources().getString(R.string.source_search);
	}

	@Override
	public final int getCount() {
		// There is no null check here, unlike the photo and review adapters, so apps must be
		// non-null.
		return apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppSummary item = apps.get(position);
		AppAttribute holder;
		if (convertView == null) {
			// The holder is created once per inflated view and stored as its tag; reused views
			// fetch it back.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_search2, parent, false);
			holder = new AppAttribute(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppAttribute) convertView.getTag();
		}
		// The click listener is replaced on every bind so a recycled view opens the app it
		// currently shows.
		convertView.setOnClickListener(new SearchResultClickListener2(this, item));
		holder.bind(item, "搜索结果", UMImageLoader.getInstance());
		return convertView;
	}

}
