// Stand-in for the ShareSDK sign-in and share service, which no registry serves: names the
// Sina Weibo platform for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
