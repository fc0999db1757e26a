/*
 * Submits a nickname change. It shows the "submitting" dialog, reads the new name from the message
 * bundle, keeps it on the activity and sends it as the third editProfile argument, with
 * NicknameUploadCallback handling the reply.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

final class NicknameSubmitHandler implements Handler.Callback {
    final PersonalEditActivity activity;

    NicknameSubmitHandler(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Created on first use and reused by later submissions, including the signature handler.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity);
        }
        this.activity.loadingDialog.setMessage("提交中");
        this.activity.loadingDialog.show();
        Bundle data = msg.getData();
        // Kept in cameraPath so NicknameSuccessTask can copy it into the account once the request
        // succeeds.
        this.activity.cameraPath = data.getString("nicknamestrkey");
        UserApi.editProfile(null, null, this.activity.cameraPath, null, null, null,
                UserAccount.getInstance().styleId, new NicknameUploadCallback(this));
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
