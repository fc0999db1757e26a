// Stand-in for the ShareSDK sign-in and share service, which no registry serves: the signed-in
// user of a platform. Nobody can sign in here, so it holds nothing.
package cn.sharesdk.framework;

public final class PlatformDb {

    PlatformDb() {
    }

    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
