/*
 * Applies the verification flags from the lookup reply on the UI thread. With neither method
 * available, it clears the input and shows the account hint. Otherwise it passes both flags and
 * the fragment's phoneNumber to activity.setVerifyOptions.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class VerifyMethodRunnable implements Runnable {

    final FindPwdRequestCallback callback;
    final boolean byEmail;
    final boolean byQuestion;
    
    VerifyMethodRunnable(FindPwdRequestCallback callback, boolean byEmail,boolean byQuestion){
        this.callback = callback;
    	this.byEmail  = byEmail;
    	this.byQuestion = byQuestion;
    }

    @Override
    public final void run() {
        if(!byEmail && !byQuestion){
            callback.fragment.inputField.setText("");
            callback.fragment.errorHint.setText(callback.fragment.accountHint);
            callback.fragment.errorHint.setVisibility(View.VISIBLE);
        }else{
			callback.fragment.activity.setVerifyOptions(byEmail,byQuestion,callback.fragment.phoneNumber);
		}
    
    }
}
