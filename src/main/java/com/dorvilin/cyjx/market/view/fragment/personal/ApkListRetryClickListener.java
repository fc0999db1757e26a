/*
 * Forwards a click on the view it is attached to into pressBack on the held ApkListFragment and
 * keeps no other state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class ApkListRetryClickListener implements View.OnClickListener {

    final ApkListFragment fragment;

    ApkListRetryClickListener(ApkListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		fragment.pressBack();
	}
}
