package com.dorvilin.cyjx.market.view.widget.homerefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh frame around a ListView.
 */
public class PullRefreshListView extends RefreshLayout {

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createContentView() {
		ListView listView = new ListView(getContext());
		listView.setVerticalScrollBarEnabled(true);
		return listView;
	}
}
