/*
 * Saves a picked avatar bitmap locally under the user's name, then uploads it Base64-encoded
 * through UserApi.editProfile, with AvatarUploadCallback receiving the reply.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;

final class AvatarUploadTask implements Runnable {
    final PersonalEditActivity activity;
    final Bitmap bitmap;

    AvatarUploadTask(PersonalEditActivity personalEditActivity, Bitmap bitmap) {
        this.activity = personalEditActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        AndroidUtil.saveToAvatarDir(this.bitmap, this.activity.userAccount.userName);
        // Only the first profile argument carries data and the other five are null. The style id
        // comes from the UserAccount singleton.
        UserApi.editProfile(AndroidUtil.bitmapToBase64(this.bitmap, 100), null, null, null, null, null,
                UserAccount.getInstance().styleId, new AvatarUploadCallback(this.activity, 100));
    }
}
