/*
 * Turns the index picked on the avatar screen into an action on the registration activity. Indices
 * 0 to 5 set a built-in avatar directly, and 6 opens an image picker.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;

final class AvatarChoiceHandler implements ChoiceListener {

    final AvatarClickListener clickListener;

    AvatarChoiceHandler(AvatarClickListener avatarClickListener) {
        clickListener = avatarClickListener;
    }

    public final void onClick(int choice) {
        // Any index other than 0 to 6 does nothing.
        switch (choice) {
            default:
                return;
            case 6:
                // pick a custom avatar from the gallery
                clickListener.activity.currentAvatarIndex = choice;
                // Request code 1 is the code the activity's result handler has to match when the
                // picked image comes back.
                clickListener.activity.startActivityForResult(AndroidUtil.createImagePickIntent(), 1);
                return;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                RegistAndLoginAcitivity.setAvatar(clickListener.activity, choice);
                break;
        }
    }
}
