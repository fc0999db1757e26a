/*
 * UI-thread rollback after a failed profile edit: it logs the account out, posts
 * LoginEvent(false), dismisses the progress dialog and shows a toast asking the user to retry.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.event.LoginEvent;

import org.simple.eventbus.EventBus;

final class NicknameUpdateFailTask implements Runnable {
  final NicknameUpdateCallback callback;

  NicknameUpdateFailTask(NicknameUpdateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    // Undoes the loginFromJson that NicknameHolder performed before starting the upload.
    UserAccount.getInstance().logout();
    EventBus.getDefault().post(new LoginEvent(false));
    callback.holder.progressDialog.dismiss();
    ToastUtils.show(UIUtils.getContext(), "信息修改失败，请重试", true, UIUtils.dpToPx(10));
  }

}
