/*
 * Turns a list load error code in arg1 into a message and a list state for APPListFragment. -1 and
 * unknown codes reset load-more and show the retry view only when no items are listed, and 105/106
 * show the empty view only then. In every case scrollToItemDelayed displays the message before the
 * footer is reset.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Handler;
import android.os.Message;

final class ListErrorHandler implements Handler.Callback {
    final APPListFragment fragment;

    ListErrorHandler(APPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        String msg;
        switch (message.arg1) {
            case -1:
                msg = "服务器数据异常，请稍后重试";
                fragment.listView.resetLoadMore(false);
                if (fragment.items.size() == 0) {
                    fragment.loadingLayout.showRetryView();
                }
                break;
            case 0:
                msg = "没有更多数据";
                // Code 0 comes from ListDataCallback when a page has no apps, so auto-load stops
                // at the end of the list.
                fragment.listView.setAutoLoad(false);
                break;
            case 105:
            case 106:
                msg = "还没有相关数据，请稍后再试";
                if (fragment.items.size() == 0) {
                    fragment.loadingLayout.showEmptyView();
                }

                break;
            default:
                msg = "刷新失败,请检查网络或稍后重试";
                fragment.listView.resetLoadMore(false);
                fragment.listView.setReleaseText("数据加载失败");
                if (fragment.items.size() == 0) {
                    fragment.loadingLayout.showRetryView();
                }

                break;
        }
        fragment.listView.scrollToItemDelayed(msg);
        fragment.listView.resetFooter();
        if (fragment.context == null) {
        }

        return false;
    }
}
