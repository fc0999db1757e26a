/*
 * Reacts to a profile update result code: dismisses the loading dialog, then on a code equal to
 * genderCode stores the crop path and refreshes, or on defaultGender shows a failure toast.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class PersonalEditUpdateTask implements Runnable {
    final PersonalEditActivity activity;
    final int code;

    PersonalEditUpdateTask(PersonalEditActivity a, int i) {
        activity = a;

        code = i;
    }
    @Override
    public final void run() {
        activity.loadingDialog.dismiss();
        // A code matching neither field only dismisses the dialog.
        if (activity.genderCode == code) {
            if (!TextUtils.isEmpty(activity.cropPath)) {
                // 保存到内存
                activity.userAccount.signature = activity.cropPath;
            }
            activity.adapter.refresh();
            ToastUtils.show(activity, "更改成功", true, 100);
        }else if (activity.defaultGender == code) {
            ToastUtils.show(activity, "更改失败", true, 100);
        }
    }
}
