package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.SubjectCommentSummary;

import java.util.List;

/**
 * Applies the comment list's paging state to the footer, then adds the fetched page to the list
 * and shows it. While hasMore holds, the load-more state is left as it is.
 */
final class CommentListRefreshTask implements Runnable {

    final SubjectCommentPageCallback owner;
    final List<SubjectCommentSummary> page;

    CommentListRefreshTask(SubjectCommentPageCallback owner, List<SubjectCommentSummary> page) {
        this.owner = owner;
        this.page = page;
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
        owner.activity.comments.addAll(page);
        owner.activity.loadingLayout.showContent();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
