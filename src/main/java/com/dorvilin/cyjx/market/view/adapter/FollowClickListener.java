/*
 * Handles taps on the follow button of a follow or fan list row. The row position comes from the
 * button's tag, which FollowListAdapter.getView sets, and is stored in the adapter's
 * selectedPosition so the dialog and request callbacks know which row to update. Rows already
 * followed open a confirmation dialog; other rows send a follow request guarded by the adapter's
 * pending flag.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

/**
 * 关注粉丝列表事件
 */
public final class FollowClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;

    public FollowClickListener(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 关注按钮点击处理
     */
    @Override
    public final void onClick(View buttonView) {

        // Positions at or beyond the current list size are ignored, so a stale tag cannot index
        // past the list.
        if ((Integer) buttonView.getTag() < adapter.items.size()) {
            UserAccount account = UserAccount.getInstance();
            UserAttention item = adapter.items.get((Integer) buttonView
                    .getTag());
            // 当前关注状态
            int state = item.relStatus;

            // 设置position
            adapter.selectedPosition = (Integer) buttonView.getTag();

            switch (state) {
                // Action 需要取消关注
                case 1:
                // Status 1 and 3 are the states the adapter shows as followed and mutual, so a tap
                // on these means unfollow.
                case 3:
                    // 登录的情况下才能处理
                    if (!account.loggedIn) {
                        TouristLoginHelper.launchTouristLogin();
                    } else {
                        // 弹出确认对话框
                        MyDialogActivity.setDialog(adapter);
                        adapter.context.startActivity(new Intent(
                                adapter.context, MyDialogActivity.class));
                    }
                    break;
                default:
                    // 避免重复点击 加个状态位
                    if (!adapter.pending) {
                        // The flag is set before the login check. Without login no request is
                        // sent, so it is cleared again at once; otherwise FollowCallback clears it
                        // when the request finishes.
                        adapter.pending = true;
                        if (!account.loggedIn) {
                            TouristLoginHelper.launchTouristLogin();
                            adapter.pending = false;
                        } else {
                            MessageApi2.sendFriendRequest(account.uid, item.uid,
                                    account.accessKey,
                                    new FollowCallback(FollowClickListener.this));
                        }
                    }
                    break;
            }
        }
    }
}
