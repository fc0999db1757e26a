/*
 * On the UI thread, switches the security loading layout to its error state after the questions
 * fail to load; a null layout is skipped.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class SecurityQuestionsErrorRunnable implements Runnable {
    final SecurityQuestionsCallback callback;

    SecurityQuestionsErrorRunnable(SecurityQuestionsCallback securityQuestionsCallback) {
        callback = securityQuestionsCallback;
    }

    @Override
    public final void run() {
        if (callback.fragment.loadingLayout != null) {
            callback.fragment.loadingLayout.showError();
        }
    }
}
