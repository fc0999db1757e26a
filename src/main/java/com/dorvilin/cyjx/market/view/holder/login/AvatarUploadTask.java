/*
 * Background job that decodes the avatar file at the holder's avatarUrl, saves it to the avatar
 * directory under the current user name, and sends it Base64-encoded with the trimmed nickname and
 * the account's styleId to the profile-edit API. NicknameUpdateCallback handles the reply.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;

final class AvatarUploadTask implements Runnable {
  final NicknameHolder holder;

  AvatarUploadTask(NicknameHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    Bitmap avatarBitmap = BitmapFactory.decodeFile(holder.avatarUrl);
    AndroidUtil.saveToAvatarDir(avatarBitmap, UserAccount.getInstance().userName);
    UserApi.editProfile(AndroidUtil.bitmapToBase64(avatarBitmap, 100),
        null,
        holder.nicknameInput.getText().toString().trim(),
        null, null, null,
        UserAccount.getInstance().styleId, new NicknameUpdateCallback(holder));
  }

}
