// Stand-in for the ShareSDK sign-in and share service, which no registry serves: names the
// QQ platform for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
