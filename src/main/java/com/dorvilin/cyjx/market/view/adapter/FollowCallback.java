/*
 * Handles the result of a follow request sent from FollowClickListener, finding the target row
 * through the adapter's selectedPosition. Both outcomes clear the adapter's pending flag so
 * another follow tap can send a request. Success records the followed uid in the account's
 * otherIds and posts a UI refresh. Failure posts a state task for status code 21 and a failure
 * toast for any other code.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 关注回调
 */
final class FollowCallback implements ResultCallback {
    final FollowClickListener owner;

    FollowCallback(FollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        owner.adapter.pending = false;

        UserAccount.getInstance().otherIds.add(owner.adapter.items.get(owner.adapter.selectedPosition).uid);
        try {
            // 更新Adapter
            UIUtils.runOnUiThread(new FollowSuccessTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onFailure(int statusCode) {
        owner.adapter.pending = false;
        if (21 == statusCode) {
            UIUtils.runOnUiThread(new FollowStateTask(this));
        } else {
            UIUtils.runOnUiThread(new ToastRunnable(owner.adapter, "关注失败"));
        }
    }
}
