// Stand-in for the ShareSDK sign-in and share service, which no registry serves: names the
// WeChat (friends) platform for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
