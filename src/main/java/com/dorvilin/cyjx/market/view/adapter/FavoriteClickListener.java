/*
 * Handles a tap on a search-keyword row. It animates the row's detail panel and schedules the
 * fragment's item-click callback 500 ms later. When the adapter has a non-zero user id and a name,
 * it sends the item's id to MarketApi; otherwise it removes the keyword from the account's search
 * history.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.os.Handler;
import android.view.View;

import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class FavoriteClickListener implements View.OnClickListener {

	final EditableListAdapter adapter;
	final AppViewHolder holder;
	final View view;
	final int position;
	final SearchKeyword item;

	FavoriteClickListener(EditableListAdapter adapter, AppViewHolder holder, View view, int position, SearchKeyword item) {
		this.adapter = adapter;
		this.holder = holder;
		this.view = view;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		holder.detailPanel.startAnimation(adapter.animation);
		// A Handler created with no arguments binds to the calling thread's Looper, so the delayed
		// run happens on the thread that handled the click.
		new Handler().postDelayed(new DelayedRefreshRunnable(this), 500L);
		if( adapter.myId != 0 && adapter.myName != null ){
			int[] favoriteIds = new int[]{item.getId()};
			MarketApi.getAppsByIds(adapter.myId, adapter.myName, favoriteIds, new FavoriteResultCallback(this));
		}
		else
			UserAccount.getInstance().searchHistory.remove(item.getKeyword());
	}
}
