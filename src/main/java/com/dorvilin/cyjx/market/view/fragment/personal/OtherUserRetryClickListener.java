/*
 * Click handler that reloads OtherUserFragment's data through loadData, the same path the loading
 * layout's retry callback takes.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class OtherUserRetryClickListener implements View.OnClickListener {

    final OtherUserFragment fragment;
    
    OtherUserRetryClickListener(OtherUserFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadData();
    }
}
