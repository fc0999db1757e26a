// Stand-in for the ShareSDK sign-in and share service, which no registry serves: hands out one
// Platform per known platform name; none of them can reach a service.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShareSDK {

    private static final List<String> NAMES = Arrays.asList(
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME);
    private static final Map<String, Platform> platforms = new HashMap<>();

    private ShareSDK() {
    }

    /** Nothing to set up: there is no service to connect to. */
    public static void initSDK(Context context) {
    }

    /** The platform with this NAME (the same object on every call), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (!NAMES.contains(name)) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
