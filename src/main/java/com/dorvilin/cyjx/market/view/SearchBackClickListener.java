/*
 * Handles the back button on the search screen by closing it with the search transition.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class SearchBackClickListener implements android.view.View.OnClickListener {

    final SearchActivity activity;

    private SearchBackClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public final void onClick(View view) {
        // Clicks from views other than back_image are ignored.
        switch (view.getId()) {
            case R.id.back_image:
                activity.finish();
                // This is called right after finish so that the transition applies to this close.
                activity.overridePendingTransition(R.anim.pre_search_enter, R.anim.pre_search_exit);
                break;
        }
    }

    SearchBackClickListener(SearchActivity searchActivity, byte unused) {
        this(searchActivity);
    }
}
