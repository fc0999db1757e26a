/*
 * Ends a login attempt on the LoginFragment by dismissing its progress dialog, when one exists and
 * is showing, and then resetting the login progress state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

/**
 * 关闭登录对话框
 * 
 */
final class DismissLoginDialogTask implements Runnable {

    final LoginFragment fragment;

    DismissLoginDialogTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        LoginFragment.stopLoginProgress(fragment, false);
    }
}
