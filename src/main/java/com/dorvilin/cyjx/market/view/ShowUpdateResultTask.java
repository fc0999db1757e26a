/*
 * Shows the outcome of a profile update on the UI thread. The result code is compared with the
 * activity's genderCode for success and defaultGender for failure.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.event.LoginEvent;

import org.simple.eventbus.EventBus;

final class ShowUpdateResultTask implements Runnable {
    final PersonalEditActivity activity;
    final int resultCode;

    ShowUpdateResultTask(PersonalEditActivity activity, int i) {
        this.activity = activity;
        this.resultCode = i;
    }

    @Override
    public final void run() {
        // A code that matches neither field shows nothing. If both fields are equal, the success
        // branch wins, which also rebinds the list and posts LoginEvent(true).
        if (this.activity.genderCode == this.resultCode) {
            this.activity.adapter.refresh();
            ToastUtils.show(this.activity, "更改成功", true, 100);
            EventBus.getDefault().post(new LoginEvent(true));
        } else if (this.activity.defaultGender == this.resultCode) {
            ToastUtils.show(this.activity, "更改失败", true, 100);
        }
    }
}
