/*
 * UI-thread step after a successful profile update: it closes the activity, dismisses the progress
 * dialog that NicknameHolder showed, and posts LoginEvent(true) on the EventBus.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import com.dorvilin.cyjx.market.view.event.LoginEvent;

import org.simple.eventbus.EventBus;

final class LoginSuccessTask implements Runnable {
  final NicknameUpdateCallback callback;

  LoginSuccessTask(NicknameUpdateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.holder.activity.finish();
    callback.holder.progressDialog.dismiss();
    EventBus.getDefault().post(new LoginEvent(true));
  }

}
