/*
 * Applies the page held in pendingList to OtherUserFragment's list. A non-empty page is appended
 * and the content is shown. An empty page rolls the page counter back and shows the empty state if
 * no items have been loaded at all. Once the fragment is attached, load-more is always stopped at
 * the end.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

/**
 * 更新用户列表
 */
final class OtherUserListUpdateTask implements Runnable {

    final OtherUserFragment fragment;

    OtherUserListUpdateTask(OtherUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A detached fragment has no views to update, so the page is dropped and the page counter
        // stays advanced.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.pendingList.size() > 0) {
            fragment.userItems.addAll(fragment.pendingList);
            fragment.listView.setFooterLoading(false);
            fragment.listView.setFooterText("");
            fragment.adapter.notifyDataSetChanged();
            fragment.loadingLayout.showContent();
        } else {// 已无更多项
            // Undoes the page++ from OtherUserListCallback, so the next load-more asks for the
            // same page again.
            fragment.page--;
            if (fragment.userItems.size() == 0) {// 第一页也没有
                fragment.loadingLayout.showEmpty();
            } else {
                if (fragment.pendingList.isEmpty()) {
                    fragment.listView.setFooterText("");
                    fragment.listView.setFooterLoading(false);
                } else {
                    fragment.loadingLayout.showError();
                }
            }

        }

        // Runs in every branch so that the load-more indicator ends.
        fragment.listView.stopLoadMore();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
