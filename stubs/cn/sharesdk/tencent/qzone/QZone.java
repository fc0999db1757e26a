// Stand-in for the ShareSDK sign-in and share service, which no registry serves: names the
// QZone platform for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
