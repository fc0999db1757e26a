package com.dorvilin.cyjx.market.view.fragment.personal;

final class SecurityQuestionsSuccessRunnable implements Runnable {
    final SecurityQuestionsCallback callback;

    SecurityQuestionsSuccessRunnable(SecurityQuestionsCallback securityQuestionsCallback) {
        callback = securityQuestionsCallback;
    }

    @Override
    public final void run() {
        // A question that does not end in "?" gets "?" passed to access$2500 or access$2800 before
        // display.
        if (!callback.fragment.question1Prefix.endsWith("?")) {
            VerifySecurityFragment.access$2500(callback.fragment, "?");
        }
        if (!callback.fragment.question2Prefix.endsWith("?")) {
            VerifySecurityFragment.access$2800(callback.fragment, "?");
        }
        callback.fragment.question1Text.setText(callback.fragment.question1Prefix);
        callback.fragment.question2Text.setText(callback.fragment.question2Prefix);
        // loadingLayout may be null, so content is shown only when it exists.
        if (callback.fragment.loadingLayout != null) {
            callback.fragment.loadingLayout.showContent();
        }
    }
}
