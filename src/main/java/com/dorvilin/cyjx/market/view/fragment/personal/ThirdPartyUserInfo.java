/*
 * Holds the data for one third-party login. It is filled from the platform first and then by
 * AvatarLoadListener with the avatar encoding, and it is read whenever a profile request is built.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

/**
 * 第三方用户信息
 * 
 */
final class ThirdPartyUserInfo {
    
    final LoginFragment fragment;
    
    ThirdPartyUserInfo(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /** 平台名称 */
    String platformName;
    /** 登录类型 */
    int    loginType;
    /** 昵称 */
    String nickname;
    /** OpenId */
    String openId;
    /** 头像地址 */
    String iconUrl;
    /** 头像base64编码 */
    String avatarBase64;
    /** 授权码 */
    String accessToken;
}
