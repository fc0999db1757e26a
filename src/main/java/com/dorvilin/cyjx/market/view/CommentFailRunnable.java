package com.dorvilin.cyjx.market.view;

/**
 * Runs after a failed comment request. The UI is left unchanged.
 */
final class CommentFailRunnable implements Runnable {
    final AllCommentCallback callback;

    CommentFailRunnable(AllCommentCallback callback) {
        this.callback = callback;
    }

    public final void run() {
    }
}
