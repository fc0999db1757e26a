/*
 * Shows the security center response on the UI thread and closes the loading dialog if it is open.
 */
package com.dorvilin.cyjx.market.view;

final class SecurityCenterSuccessRunnable implements Runnable {


    final SecurityCenterCallback callback;
    final String result;


    SecurityCenterSuccessRunnable(SecurityCenterCallback securitycentercallback, String s) {
        callback = securitycentercallback;
        result = s;
    }


    public final void run() {
        // The content is shown before the dialog is dismissed.
        callback.activity.showSecurityCenter(result);
        if (callback.activity.loadingDialog != null && callback.activity.loadingDialog.isShowing()) {
            callback.activity.loadingDialog.dismiss();
        }
    }

}
