/*
 * Fills the owner's keyword grid from its item list and then tells the owner's listener that the
 * keywords are loaded, and it does nothing while the owner has no context.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

final class KeywordGridRunnable implements Runnable {
    final SearchRecommendView owner;

    KeywordGridRunnable(SearchRecommendView searchRecommendView) {
        owner = searchRecommendView;
    }

    @Override
    public final void run() {
        if(owner.context != null){
            owner.recommendHolder.container.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {
                    // Cells are filled in row order with seq = i*3 + j, so with five items row 0
                    // gets items 0 to 2, row 1 gets items 3 and 4, and the other cells keep their
                    // current state.
                    int seq = i * 3 + j;
                    if (owner.items.size() > seq) {
                        owner.recommendHolder.keywordViews[i][j].setText(owner.items.get(seq));
                        owner.recommendHolder.keywordViews[i][j].setVisibility(View.VISIBLE);
                        /** 关键字点击*/
                        owner.recommendHolder.keywordViews[i][j].setOnClickListener(new KeywordClickListener(this, i, j+1));
                    }
                }
            }
            if(owner.callback != null)
                owner.callback.onKeywordsLoaded();
        }
    }

}
