/*
 * Applies a share-list result on the handler's thread by branching on the what code the response
 * callback chose. Codes 0, 3 and 5 change the shared shares list; the others only change pager or
 * list view state. After any code it ends footer loading, calls resetLoading, clears refreshing
 * and redraws through the adapter when one is set.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

import java.util.List;

/**
 * 分享列表Handler回调处理
 */
final class ShareListHandlerCallback implements Handler.Callback {
    final PersonalShareListActivity activity;
    List<StarAreaListSummary> shares;
    List<MasterUser> users;

    ShareListHandlerCallback(PersonalShareListActivity activity) {
        this.activity = activity;
        shares = null;
        users = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a message with obj updates these fields: index 0 holds the shares and index 1 the
        // users, in the order the response callback adds them.
        if (msg.obj != null) {
            List<List<?>> itemList = (List<List<?>>) msg.obj;
            shares = (List<StarAreaListSummary>) itemList.get(0);
            users = (List<MasterUser>) itemList.get(1);
        }

        String hint = "";
        switch (msg.what) {
            case 0:
                // Code 0 replaces the list only on page 1; on later pages the same code appends.
                if (activity.pageIndex == 1) {
                    activity.shares.clear();
                    activity.listView.setLoadMoreEnabled(true);
                }
                activity.listView.setHeaderStyle("", "#f0f2f5");
                activity.shares.addAll(shares);
                activity.loadingPager.setState(LoadState.SUCCESS);
                break;
            case 1:
                activity.loadingPager.setState(LoadState.ERROR);
                break;
            case 2:
                activity.loadingPager.setState(LoadState.EMPTY);
                break;
            case 3:
                // Code 3 swaps in the new list wholesale, re-enables load more and stops the
                // pull-down refresh indicator.
                hint = "刷新成功！";
                activity.shares.clear();
                activity.shares.addAll(shares);
                activity.listView.setLoadMoreEnabled(true);
                activity.listView.stopRefresh();
                break;
            case 4:
                hint = "刷新失败，稍后重试！";
                activity.listView.stopRefresh();
                break;
            case 5:
                activity.shares.addAll(shares);
                break;
            case 6:
                // Code 6 turns off both load more and refresh and shows the no-data header, while
                // code 7 only turns off load more.
                activity.listView.setLoadMoreEnabled(false);
                activity.listView.showFooterText(activity.getString(R.string.has_no_more_data));
                activity.listView.setRefreshEnabled(false);
                activity.listView.setHeaderStyle(activity.getString(R.string.has_no_data), "#ffffff");
                break;
            case 7:
                activity.listView.setLoadMoreEnabled(false);
                activity.listView.showFooterText(activity.getString(R.string.has_no_more_data));
                break;
            default:
                break;
        }

        // Only codes 3 and 4 set a hint, so only those codes show a toast.
        if (msg.what > 2 && msg.what < 5) {
            ToastUtils.show(UIUtils.getContext(), hint, true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
        }

        activity.listView.finishLoading();
        PersonalShareListActivity.resetLoading(activity, false);
        activity.refreshing = false;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
