/*
 * Finishes a message deletion when the row's fade ends. It removes the message at the callback's
 * recorded position from the activity's list, redraws through the adapter, closes the loading
 * dialog opened at click time and shows a success toast.
 */
package com.dorvilin.cyjx.market.view;

import android.view.animation.Animation;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 删除动画结束后UI刷新及提示
 */
final class DeleteAnimationListener2 implements Animation.AnimationListener {
    final DeleteMessageAnimator animator;

    DeleteAnimationListener2(DeleteMessageAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removing and notifying here, not before the fade, keeps the old row on screen until it has
        // faded out.
        animator.callback.activity.messages.remove(animator.callback.position);
        animator.callback.activity.adapter.notifyDataSetChanged();

        // Guarded so a dialog that is no longer showing is not dismissed again.
        if (animator.callback.activity.loadingDialog.isShowing()) {
            animator.callback.activity.loadingDialog.dismiss();
        }
        ToastUtils.show(UIUtils.getContext(), "删除消息成功", true, UIUtils.dpToPx(20));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
