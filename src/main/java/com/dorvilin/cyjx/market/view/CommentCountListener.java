/*
 * On reload, retitles the second detail tab with a string resource and the review count plus one,
 * so 12 loaded reviews shows "(13)". Nothing happens while appInfo is still null.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.fragment.detail.Reloadable;

final class CommentCountListener implements Reloadable {
    final DetailActivity_ activity;

    private CommentCountListener(DetailActivity_ activity) {
        this.activity = activity;
    }

    CommentCountListener(DetailActivity_ activity, byte unused) {
        this(activity);
    }

    @Override
    public final void reload() {
        if (this.activity.appInfo != null) {
            this.activity.tabLayout.getTabAt(1).setText(this.activity.getResources().getString(2131296469) + "(" + (this.activity.appInfo.getReviewCnt() + 1) + ")");
        }
    }
}
