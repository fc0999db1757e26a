/*
 * Lets UpdateAdapter ask for a refresh: the header is redrawn from the current list at once, then
 * refreshList rebuilds the list, and that rebuild redraws the header again.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.view.adapter.appupdate.Refreshable;

/**
 * UpdateAdapter要求刷新时，更新头部视图并重新加载更新列表
 * 
 */
final class UpdateRefreshCallback implements Refreshable {
    final UpdateFragment fragment;

    UpdateRefreshCallback(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void refresh() {
        this.fragment.updateHeaderViews();
        this.fragment.refreshList();
    }
}
