/*
 * Applies a loaded comment page from AllCommentResponseCallback's activity to the list. It shows
 * the count, appends the page when commentIds is non-empty, and otherwise turns off load-more and
 * the footer click. loginPending chooses between two empty-page paths and is cleared after use.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 页面载入任务
 */
final class PageLoadTask implements Runnable {
	final AllCommentResponseCallback holder;

	PageLoadTask(AllCommentResponseCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.showCount(holder.activity.countInfo);
		if (holder.activity.loginPending) {
			if (holder.activity.countInfo.commentIds.size() > 0) {
				holder.activity.commentAdapter.appendPage(
						holder.activity.countInfo,
						holder.activity.page);
			} else {
				// On this path an empty page steps page back: page 3 becomes 2 and the footer
				// reads "没有更多数据", while page 2 becomes 1 and the text is cleared.
				if (holder.activity.page > 1) {
					holder.activity.page--;
				}
				if (holder.activity.page <= 1) {
					holder.activity.commentList.setPullText("");
				} else {
					holder.activity.commentList
							.setPullText("没有更多数据");
				}
				holder.activity.commentList.resetLoadMore(false);
				holder.activity.commentList.setOnFooterClickListener((View.OnClickListener) null);
			}
			if (holder.activity.loadingLayout != null) {
				holder.activity.loadingLayout.hideLoading();
			}
			holder.activity.loginPending = false;
		} else {
			if (holder.activity.countInfo.commentIds.size() > 0) {
				holder.activity.commentAdapter.appendPage(
						holder.activity.countInfo,
						holder.activity.page);
				if (holder.activity.loadingLayout != null) {
					holder.activity.loadingLayout.hideLoading();
				}
			} else {
				// Here page is not stepped back, and the empty view replaces the loading view
				// instead of just hiding it.
				if (holder.activity.loadingLayout != null) {
					holder.activity.loadingLayout.showEmptyView();
				}
				if (holder.activity.page <= 1) {
					holder.activity.commentList.setPullText("");
				} else {
					holder.activity.commentList
							.setPullText("没有更多数据");
				}
				holder.activity.commentList.resetLoadMore(false);
				holder.activity.commentList.setOnFooterClickListener((View.OnClickListener) null);
			}
		}
		holder.activity.commentList.resetFooter();
		holder.activity.commentAdapter.notifyDataSetChanged();
	}
}
