/*
 * Shows the error state on OtherUserFragment's loading layout and stops load-more, unless the
 * fragment has been detached from its activity.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

/**
 * 显示加载失败状态
 */
final class ShowLoadingStateTask implements Runnable {

	final OtherUserFragment fragment;

	ShowLoadingStateTask(OtherUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() == null) {
			return;
		}

		fragment.loadingLayout.showError();
		fragment.listView.stopLoadMore();
	}
}
