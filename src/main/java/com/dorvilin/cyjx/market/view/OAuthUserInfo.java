/*
 * Carries a third-party account's profile fields to OAuthLoginCallback, which reads nickname,
 * name, loginType, token and uid.
 */
package com.dorvilin.cyjx.market.view;

final class OAuthUserInfo {
    String avatar;
    int loginType;
    String nickname;
    String token;

    String uid;
    String name;
    String extra;

    final LoginDialogActivity activity;

    OAuthUserInfo(LoginDialogActivity a) {
        activity = a;
    }
}
