/*
 * Lets the user pick one of seven avatar views and reports the choice once to a static
 * ChoiceListener registered beforehand with setAvatarCallback. onClick closes the screen, maps the
 * clicked view's id to an index from 0 to 6, calls the listener and then clears it.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorvilin.cyjx.market.R;

public class RegisterAvatarActivity extends Activity implements View.OnClickListener {
    private static ChoiceListener avatarCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_avatar);
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the close, so the mapping and callback below still run.
        finish();

        if (null == avatarCallback) {
            return;
        }

        // Ids other than the seven mapped views yield -1.
        int avatarIndex = -1;
        if (R.id.avatar1 == v.getId()) {
            avatarIndex = 0;
        } else if (R.id.avatar2 == v.getId()) {
            avatarIndex = 1;
        } else if (R.id.avatar3 == v.getId()) {
            avatarIndex = 2;
        } else if(R.id.avatar4 == v.getId()) {
            avatarIndex = 3;
        } else if (R.id.avatar5 == v.getId()) {
            avatarIndex = 4;
        } else if (R.id.avatar6 == v.getId()) {
            avatarIndex = 5;
        } else if (R.id.new_avatar == v.getId()) {
            avatarIndex = 6;
        }

        avatarCallback.onClick(avatarIndex);
        // Cleared so each registered listener fires at most once; a later choice needs a new
        // setAvatarCallback.
        avatarCallback = null;
    }

    public static void setAvatarCallback(ChoiceListener callback) {
        avatarCallback = callback;
    }
}
