/*
 * Applies a successful authentication: it opens the security center with the result text and
 * copies the fragment's password into the activity's token. It then closes the progress dialog.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class AuthenticationSuccessTask implements Runnable {
    final String text;
    final AuthenticationCallback owner;

    AuthenticationSuccessTask(AuthenticationCallback owner, String text) {
	this.owner = owner;
	this.text = text;
    }

    @Override
    public final void run() {
	this.owner.fragment.activity.showSecurityCenter(this.text);
	this.owner.fragment.activity.token = this.owner.fragment.password;
	if (this.owner.fragment.progressDialog != null && this.owner.fragment.progressDialog.isShowing()) {
	    this.owner.fragment.progressDialog.dismiss();
	}
    }
}
