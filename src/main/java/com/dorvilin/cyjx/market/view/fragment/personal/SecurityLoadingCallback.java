/*
 * Retry hook for the security loading layout; a retry reloads the questions through
 * loadSecurityQuestions.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class SecurityLoadingCallback implements LoadingCallback {
    final VerifySecurityFragment fragment;

    SecurityLoadingCallback(VerifySecurityFragment verifySecurityFragment) {
        fragment = verifySecurityFragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadSecurityQuestions();
    }
}
