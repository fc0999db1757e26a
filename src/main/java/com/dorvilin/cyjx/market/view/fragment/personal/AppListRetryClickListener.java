/*
 * Click handler whose only job is to ask the fragment to load its next page.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class AppListRetryClickListener implements View.OnClickListener {
    final AppListFragment fragment;

    AppListRetryClickListener(AppListFragment owner) {
	this.fragment = owner;
    }

    @Override
    public final void onClick(View v) {
	this.fragment.loadNextPage();
    }
}
