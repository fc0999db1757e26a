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
		holder.activity.renderPage(holder.activity.pageResult);
		if (holder.activity.isRefresh) {
			if (holder.activity.pageResult.items.size() > 0) {
				holder.activity.listAdapter.setPageData(
						holder.activity.pageResult,
						holder.activity.pageIndex);
			} else {
				if (holder.activity.pageIndex > 1) {
					holder.activity.pageIndex--;
				}
				if (holder.activity.pageIndex <= 1) {
					holder.activity.footer.setFooterText("");
				} else {
					holder.activity.footer
							.setFooterText("没有更多数据");
				}
				holder.activity.footer.setLoading(false);
				holder.activity.footer.setOnFooterClickListener((View.OnClickListener) null);
			}
			if (holder.activity.loadCallback != null) {
				holder.activity.loadCallback.onLoadFinished();
			}
			holder.activity.isRefresh = false;
		} else {
			if (holder.activity.pageResult.items.size() > 0) {
				holder.activity.listAdapter.setPageData(
						holder.activity.pageResult,
						holder.activity.pageIndex);
				if (holder.activity.loadCallback != null) {
					holder.activity.loadCallback.onLoadFinished();
				}
			} else {
				if (holder.activity.loadCallback != null) {
					holder.activity.loadCallback.onLoadEmpty();
				}
				if (holder.activity.pageIndex <= 1) {
					holder.activity.footer.setFooterText("");
				} else {
					holder.activity.footer
							.setFooterText("没有更多数据");
				}
				holder.activity.footer.setLoading(false);
				holder.activity.footer.setOnFooterClickListener((View.OnClickListener) null);
			}
		}
		holder.activity.footer.onLoadComplete();
		holder.activity.listAdapter.notifyDataSetChanged();
	}
}
