/*
 * Handles the reply to a request that mails a verification code. Success stores the sendto address
 * in the fragment, saves a non-empty one in preferences under the account key, and queues
 * MailBoxSendSuccessRunnable. Failure queues MailBoxSendErrorRunnable with the code.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MailBoxSendCallback implements ResultCallback {
    final VerifyMailBoxFragment fragment;

    private MailBoxSendCallback(VerifyMailBoxFragment verifyMailBoxFragment) {
        fragment = verifyMailBoxFragment;
    }

    MailBoxSendCallback(VerifyMailBoxFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        String response = (String) result;
        // A fragment without an activity drops the reply, so no countdown starts.
        if (fragment.getActivity() != null) {
            try {
                JSONObject json = new JSONObject(response);
                // optString yields an empty string for a missing key; the isEmpty check keeps that
                // out of preferences.
                fragment.mailAddress = json.optString("sendto");
                if (!TextUtils.isEmpty(fragment.mailAddress)) {
                    SpUtils.putString(fragment.getActivity(), VerifyMailBoxFragment.account, fragment.mailAddress);
                }
            } catch (JSONException e) {
                // A malformed reply still reaches the success runnable, with mailAddress left as
                // it was before.
                e.printStackTrace();
            }
            UIUtils.runOnUiThread(new MailBoxSendSuccessRunnable(this));
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new MailBoxSendErrorRunnable(this, errorCode));
    }
}
