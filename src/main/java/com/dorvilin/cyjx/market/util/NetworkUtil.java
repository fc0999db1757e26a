package com.dorvilin.cyjx.market.util;

import com.dorvilin.cyjx.market.util.ownupdate.NewVersion;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;

import java.io.File;

public class NetworkUtil {

    /**
     * Where the market's own update APK is kept: <data dir>/own/DorviLin_<versioncode>.apk for the
     * cached new version. With deleteOld an existing file there is removed first.
     */
    public static String getOwnApkPath(boolean deleteOld) {
        File dir = new File(AndroidUtil.getAppDataDir(), "own");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        NewVersion version = OwnUpdateMgr.getCachedVersion();
        File apk = new File(dir, "DorviLin_" + (version != null ? version.versionCode : 0) + ".apk");
        if (deleteOld && apk.exists()) {
            apk.delete();
        }
        return apk.getPath();
    }
}
