/*
 * Dispatches clicks on personal edit rows by the Integer tag each holder sets. Tag 0 shows the
 * OptionPickerDialog, 2 the NicknameEditDialog and 3 the SignEditDialog. Tag 4 opens the password
 * or security screen chosen by view id. Each dialog is built once with one of the activity's
 * handlers and kept on the activity for reuse.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.NicknameEditDialog;
import com.dorvilin.cyjx.market.view.widget.OptionPickerDialog;
import com.dorvilin.cyjx.market.view.widget.SignEditDialog;

final class PersonalEditClickListener implements View.OnClickListener {
    final PersonalEditActivity activity;

    PersonalEditClickListener(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    /**
     * The byte argument is ignored.
     */
    PersonalEditClickListener(PersonalEditActivity personalEditActivity, byte unused) {
        this(personalEditActivity);
    }

    @Override
    public final void onClick(View v) {
        int tag;
        try {
            // A missing or non-Integer tag throws here; the exception is printed and the click
            // ignored.
            tag = ((Integer) v.getTag()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (tag) {
            case 0:
                // Built only on the first click; later clicks show the same dialog object with the
                // handler it was built with.
                if (this.activity.photoPickerDialog == null) {
                    this.activity.photoPickerDialog = new OptionPickerDialog(this.activity, this.activity.dataHandler);
                }
                this.activity.photoPickerDialog.show();
                return;
            case 2:
                if (this.activity.avatarPickerDialog == null) {
                    this.activity.avatarPickerDialog = new NicknameEditDialog(this.activity, this.activity.uiHandler);
                }
                // The dialog is given the current nickname each time it opens.
                this.activity.avatarPickerDialog.showWithNickname(this.activity.userAccount.nickName);
                return;
            case 3:
                if (this.activity.progressOverlay == null) {
                    this.activity.progressOverlay = new SignEditDialog(this.activity, this.activity.avatarHandler);
                }
                this.activity.progressOverlay.showWithSign(this.activity.userAccount.signature);
                return;
            case 4:
                int id = v.getId();
                // Both GroupViewHolder rows share tag 4, so the view id separates them; any other
                // id does nothing.
                if (R.id.rl_change_password == id) {
                    this.activity.startActivity(new Intent(this.activity, ChangePasswordActivity.class));
                    return;
                } else if (R.id.rl_account_security == id) {
                    // Started for a result with request code 100, while change password is started
                    // without one.
                    this.activity.startActivityForResult(new Intent(this.activity, SecurityCenterActivity.class), 100);
                    return;
                } else {
                    return;
                }
            // Tag 1, the account row, and any other tag end here with no action.
            default:
                return;
        }
    }
}
