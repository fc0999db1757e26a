/*
 * Submits a signature change. It shows the "submitting" dialog, reads the text under "signstrkey",
 * keeps it in the activity's cropPath and sends it as the fifth editProfile argument, with
 * SignUploadCallback reporting the result.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

final class SignatureSubmitHandler implements Handler.Callback {
    final PersonalEditActivity activity;

    SignatureSubmitHandler(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The loading dialog is shared with NicknameSubmitHandler, so whichever handler runs first
        // creates it.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity);
        }
        this.activity.loadingDialog.setMessage("提交中");
        this.activity.loadingDialog.show();
        Bundle data = msg.getData();
        this.activity.cropPath = data.getString("signstrkey");
        UserApi.editProfile(null, null, null, null, this.activity.cropPath, null,
                UserAccount.getInstance().styleId, new SignUploadCallback(this.activity));
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
