/*
 * Shows the avatar bitmap last stored on the registration activity, reading it when the task runs.
 */
package com.dorvilin.cyjx.market.view;

final class UpdateImageRunnable implements Runnable {

    final RegistImageLoadingListener listener;

    UpdateImageRunnable(RegistImageLoadingListener registImageLoadingListener) {
        listener = registImageLoadingListener;
    }

    public final void run() {
        listener.activity.avatarView.setImageBitmap(listener.activity.avatarBitmap);
    }

}
