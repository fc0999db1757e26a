/*
 * Handles the profile-edit reply. On success it stores any avatar URL the server returns and the
 * trimmed nickname in UserAccount, then finishes the login on the UI thread; on failure it posts
 * the rollback task on the UI thread.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新昵称或头像的回调,成功后更新头像地址和昵称
 */
final class NicknameUpdateCallback implements ResultCallback {
  final NicknameHolder holder;

  NicknameUpdateCallback(NicknameHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onSuccess(Object result, int requestId) {

    JSONObject object;
    try {
      object = new JSONObject((String) result);
    // An empty or missing avatar leaves the current avatarUrl unchanged.
    if (!TextUtils.isEmpty(object.optString("avatar"))) {
      UserAccount.getInstance().avatarUrl = object.optString("avatar");
    }
    UserAccount.getInstance().nickName = holder.nicknameInput.getText().toString().trim();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    //关闭页面
    UIUtils.runOnUiThread(new LoginSuccessTask(this));
  }

  @Override
  public void onFailure(int requestId) {
    UIUtils.runOnUiThread(new NicknameUpdateFailTask(this));
   
  }

}
