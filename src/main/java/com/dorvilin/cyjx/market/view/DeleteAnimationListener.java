/*
 * Finishes deleting all messages once the list fade ends. It reaches the activity through
 * DeleteAnimationTask and MessageDeleteCallback, empties the message list, refreshes the adapter,
 * closes the loading dialog and shows a toast.
 */
package com.dorvilin.cyjx.market.view;

import android.view.animation.Animation;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class DeleteAnimationListener implements Animation.AnimationListener {
    final DeleteAnimationTask owner;

    DeleteAnimationListener(DeleteAnimationTask deleteAnimationTask) {
        this.owner = deleteAnimationTask;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The list is cleared only at the animation end, so the fade plays over the old rows.
        this.owner.owner.activity.messages.clear();
        this.owner.owner.activity.adapter.notifyDataSetChanged();
        if (this.owner.owner.activity.loadingDialog.isShowing()) {
            this.owner.owner.activity.loadingDialog.dismiss();
        }
        ToastUtils.show(UIUtils.getContext(), "消息全部删除", true, UIUtils.dpToPx(20));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
