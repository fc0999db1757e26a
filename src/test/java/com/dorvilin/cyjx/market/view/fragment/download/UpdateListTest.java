package com.dorvilin.cyjx.market.view.fragment.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.view.AppDetailActivityTest;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/** Job 6: an installed app older than the server's version is listed on the download centre's update page. */
public class UpdateListTest extends WithStandInServer {

    @Test
    public void anOlderInstalledAppIsOfferedAsAnUpdate() throws Exception {
        JSONArray apps = AppDetailActivityTest.data().getJSONArray("apps");
        JSONObject app = apps.getJSONObject(0), other = apps.getJSONObject(1);
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = app.getString("identifier");
        info.versionCode = app.getInt("versioncode") - 1;
        info.versionName = "0.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = java.io.File.createTempFile("installed", ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        run(500);

        ShadowChoreographer.setPaused(true);
        DownLoadCenterActivity centre = Robolectric.buildActivity(DownLoadCenterActivity.class,
                new Intent(context, DownLoadCenterActivity.class)).setup().get();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.down_manager_view_pager);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 50 && !shown.contains(app.getString("title")); i++) {
            pager.setCurrentItem(1, false);
            run(200);
            shown = ProgramStart.texts(centre.fragments.get(1).getView(), new ArrayList<>());
        }
        assertTrue("the update page does not offer " + app.getString("title") + ": " + shown, shown.contains(app.getString("title")));
        assertFalse("an app that is not installed is offered", shown.contains(other.getString("title")));
    }
}
