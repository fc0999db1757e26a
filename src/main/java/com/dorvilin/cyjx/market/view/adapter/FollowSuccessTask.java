/*
 * Runnable for a successful follow on the item at the adapter's selectedPosition, reached through
 * the FollowCallback's owner chain. It moves relStatus from 2 to 3 or from 0 to 1 and leaves other
 * values alone. It then shows a fixed toast, raises followerCount by one and calls
 * notifyDataSetChanged so the row redraws.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FollowSuccessTask implements Runnable {

    final FollowCallback owner;

    FollowSuccessTask(FollowCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        if(this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus == 2) {
            this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus = 3;
        } else if(this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus == 0) {
            this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus = 1;
        }
        // The toast uses the application context from UIUtils, while the 10 dp value is converted
        // to pixels with the adapter's own context.
        ToastUtils.show(UIUtils.getContext(), "关注成功", true, AndroidUtil.dpToPx(this.owner.owner.adapter.context, 10.0F));
        UserAttention attention = this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition);
        // The count rises whatever relStatus was before, so each run adds exactly one.
        ++attention.followerCount;
        this.owner.owner.adapter.notifyDataSetChanged();
    }

}
