/*
 * Acts on the result of checking the user's current password. A what of 0 means the password was
 * wrong, so the field is cleared and the hint turns red. A what of 1 means it matched, so the
 * change-password container is replaced by InputNewPasswordFragment with a slide animation.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.dorvilin.cyjx.market.R;

/**
 * 验证旧密码请求结果
 */
final class OldPasswordHandler implements Handler.Callback {

    final InputOldPasswordFragment fragment;

    OldPasswordHandler(InputOldPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Any other what value changes nothing.
        switch (msg.what) {
            case 0:
                fragment.oldPasswordField.setText("");
                fragment.hintView.setTextColor(Color.parseColor("#ff6a5d"));
                fragment.hintView.setText("您输入的密码不正确");
                break;
            case 1:
                FragmentTransaction ft = fragment.activity.getSupportFragmentManager().beginTransaction();
                // Animations must be set before replace for them to apply to that operation.
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                // The transaction is not added to the back stack, so Back does not return to the
                // old-password step.
                ft.replace(R.id.container_change_password, new InputNewPasswordFragment()).commit();
                break;
        }
        return false;
    }
}
