/*
 * Shows the two loaded security questions on the UI thread, then reveals the content view.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class SecurityQuestionsSuccessRunnable implements Runnable {
    final SecurityQuestionsCallback callback;

    SecurityQuestionsSuccessRunnable(SecurityQuestionsCallback securityQuestionsCallback) {
        callback = securityQuestionsCallback;
    }

    @Override
    public final void run() {
        // A question that does not end in "?" gets "?" appended to its prefix text before
        // display.
        if (!callback.fragment.question1Prefix.endsWith("?")) {
            callback.fragment.question1Prefix += "?";
        }
        if (!callback.fragment.question2Prefix.endsWith("?")) {
            callback.fragment.question2Prefix += "?";
        }
        // The "?" is written back into the prefix fields, so a later run finds it and adds no
        // second one.
        callback.fragment.question1Text.setText(callback.fragment.question1Prefix);
        callback.fragment.question2Text.setText(callback.fragment.question2Prefix);
        // With a null loading layout, the texts are set but the layout state stays unchanged.
        if (callback.fragment.loadingLayout != null) {
            callback.fragment.loadingLayout.showContent();
        }
    }
}
