package com.dorvilin.cyjx.market.view;

/**
 * 删除消息动画管理器（Runnable）
 */
final class DeleteMessageAnimator implements Runnable {
    final DeleteMessageCallback callback;

    DeleteMessageAnimator(DeleteMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The item leaves the backing list before the fade, but the adapter is told only after the
        // animation ends.
        callback.activity.messages.remove(callback.position);

        callback.itemView.startAnimation(callback.activity.fadeAnimation);
        callback.activity.fadeAnimation.setAnimationListener(new DeleteAnimationListener2(this));
    }
}
