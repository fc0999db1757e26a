/*
 * Handles the reply to the find-password account lookup and passes UI work to the main thread
 * through UIUtils.runOnUiThread. A successful reply is parsed for the "byemail" and "byquestion"
 * flags, which go to VerifyMethodRunnable. A failure status goes to FindPwdErrorRunnable. Both
 * paths then dismiss the fragment's loading dialog directly on the calling thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FindPwdFragment回调
 */
final class FindPwdRequestCallback implements ResultCallback{
    final FindPwdFragment fragment;
    
    FindPwdRequestCallback(FindPwdFragment fragment){
	this.fragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the one-argument form.
     */
    FindPwdRequestCallback(FindPwdFragment fragment, byte b){
        this(fragment);
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        // 根据可用的验证方式更新界面
        boolean enableEmailVerify = false;
        boolean enableQuestionVerify = false;
        // data must be a String. Missing keys read as false through optBoolean. A parse error
        // prints the trace and reports a connection error (101) through FindPwdErrorRunnable.
        String jsonString = (String) data;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            enableEmailVerify = jsonObj.optBoolean("byemail");
            enableQuestionVerify = jsonObj.optBoolean("byquestion");
            final boolean finalEnableEmailVerify = enableEmailVerify;
            final boolean finalEnableQuestionVerify = enableQuestionVerify;
            // Example: {"byemail":true} gives (true, false), which VerifyMethodRunnable passes to
            // setVerifyOptions; {} gives (false, false), and the account error hint is shown.
            UIUtils.runOnUiThread(new VerifyMethodRunnable(this, finalEnableEmailVerify, finalEnableQuestionVerify));
        } catch (JSONException e) {
            e.printStackTrace();
            UIUtils.runOnUiThread(new FindPwdErrorRunnable(this, 101));
        }
       
        if (fragment.loadingDialog != null
                || fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int statusCode) {
        UIUtils.runOnUiThread(new FindPwdErrorRunnable(this, statusCode));
        if (fragment.loadingDialog != null
                || fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
