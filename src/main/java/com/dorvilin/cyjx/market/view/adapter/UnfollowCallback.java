/*
 * Result callback for the unfollow request sent from FollowListAdapter.onConfirm, acting on the
 * row in selectedPosition. Success removes the uid from the account's otherIds and posts a UI
 * update chosen by the row's current status; failure posts a toast.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 取消关注成功失败回调
 */
final class UnfollowCallback implements ResultCallback {
    final FollowListAdapter adapter;

    UnfollowCallback(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        UserAccount.getInstance().otherIds.remove(adapter.items.get(adapter.selectedPosition).uid);
        try {
            // 更新Adapter
            UserAttention item = adapter.items.get(adapter.selectedPosition);
            // Status 1 goes back to 0 and status 3 drops to 2, while any other status posts no
            // update; exceptions here are printed and swallowed.
            if (item.relStatus == 1) {
                UIUtils.runOnUiThread(new ResetFollowStateRunnable(this));
            } else if (item.relStatus == 3) {
                UIUtils.runOnUiThread(new FollowStateRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode) {
        UIUtils.runOnUiThread(new ToastRunnable(adapter, "取消关注失败"));
    }


}
