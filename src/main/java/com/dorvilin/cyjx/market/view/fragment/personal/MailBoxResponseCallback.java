package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the mailbox verification reply: the token goes to the activity's showInputNewPassword, then the
 * loading dialog is dismissed on the UI thread.
 */
final class MailBoxResponseCallback implements ResultCallback {
    final VerifyMailBoxFragment fragment;

    private MailBoxResponseCallback(VerifyMailBoxFragment verifyMailBoxFragment) {
        fragment = verifyMailBoxFragment;
    }

    MailBoxResponseCallback(VerifyMailBoxFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        String response = (String) result;
        // A detached fragment skips both the token hand-off and the dismiss.
        if (fragment.getActivity() != null) {
            try {
                String token = new JSONObject(response).optString("token");
                // showInputNewPassword runs on the calling thread, before the UI-thread dismiss is queued.
                fragment.activity.showInputNewPassword(token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UIUtils.runOnUiThread(new MailBoxDismissRunnable(this));
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new MailBoxErrorRunnable(this, errorCode));
    }
}
