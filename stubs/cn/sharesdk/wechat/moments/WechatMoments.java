// Stand-in for the ShareSDK sign-in and share service, which no registry serves: names the
// WeChat Moments platform for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
