/*
 * On click, requests the next page of the master dynamic list unless a page is already loading.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.request.DynamicListRequest;

final class LoadMoreClickListener implements View.OnClickListener {
	final MasterDynamicFragment fragment;

	LoadMoreClickListener(MasterDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// isLoadingMore stays set, so a second click is ignored, and MasterListCallback reads it
		// to choose code 5, 7 or 6.
		if (!this.fragment.isLoadingMore) {
			this.fragment.isLoadingMore = true;
			this.fragment.pageNumber++;
			new DynamicListRequest().send(this.fragment.pageNumber, UserAccount.getInstance().uid,
					new MasterListCallback(this.fragment, (byte) 0), true);
		}
	}
}
