package com.dorvilin.cyjx.market.view;

/**
 * Applies the comment list's paging state to the footer, then shows the list. While hasMore holds,
 * the load-more state is left as it is.
 */
final class CommentListRefreshTask implements Runnable {

    final SubjectCommentPageCallback owner;

    CommentListRefreshTask(SubjectCommentPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With only one page, the footer is blanked rather than saying there is no more data.
        if (owner.activity.page == 1 && !owner.activity.hasMore) {
            owner.activity.listView.setFooterText("");
            owner.activity.listView.setLoadMoreEnabled(owner.activity.hasMore);
            owner.activity.listView.stopLoadMore();
        }
        if (owner.activity.page > 1 && !owner.activity.hasMore) {
            owner.activity.listView.setLoadMoreEnabled(false);
            owner.activity.listView.setFooterText("没有更多数据");
            owner.activity.listView.stopLoadMore();
        }
        owner.activity.loadingLayout.showContent();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
