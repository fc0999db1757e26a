/*
 * Opens the avatar choice screen from the registration activity and wires the choice back to that
 * activity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    final RegistAndLoginAcitivity activity;

    AvatarClickListener(RegistAndLoginAcitivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The callback is set before the screen starts, so the new screen can report the pick as
        // soon as it opens.
        RegisterAvatarActivity.setAvatarCallback(new AvatarChoiceHandler(this));
        activity.startActivity(new Intent(activity, RegisterAvatarActivity.class));
    }

}
