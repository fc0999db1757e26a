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
        // The item leaves the backing list when the fade ends, together with the adapter's notice.
        callback.itemView.startAnimation(callback.activity.fadeAnimation);
        callback.activity.fadeAnimation.setAnimationListener(new DeleteAnimationListener2(this));
    }
}
