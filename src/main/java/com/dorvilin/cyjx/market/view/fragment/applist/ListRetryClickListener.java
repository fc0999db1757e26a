/*
 * Footer click handler: while the fragment is marked visible it calls loadPage(2); otherwise it
 * only resets the footer.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.view.View;

final class ListRetryClickListener implements android.view.View.OnClickListener {

    final APPListFragment fragment;

    ListRetryClickListener(APPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.visible) {
            fragment.loadPage(2);
        } else {
            fragment.listView.resetFooter();
        }
    }
}
