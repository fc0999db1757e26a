/*
 * Run on the UI thread after a successful delete, it attaches a DeleteAnimationListener to the
 * activity's shared fade animation before starting it on the message list.
 */
package com.dorvilin.cyjx.market.view;

final class DeleteAnimationTask implements Runnable {
    final MessageDeleteCallback owner;

    DeleteAnimationTask(MessageDeleteCallback messageDeleteCallback) {
        this.owner = messageDeleteCallback;
    }

    @Override
    public final void run() {
        this.owner.activity.fadeAnimation.setAnimationListener(new DeleteAnimationListener(this));
        this.owner.activity.listView.startAnimation(this.owner.activity.fadeAnimation);
    }
}
