/*
 * Makes Robolectric's package manager report apps from the data at one version code below the
 * data's own, and announces each install through tell. The first test checks that the download
 * centre's second page lists the installed app's title and not that of an app never installed. The
 * second installs two apps and waits until UserAccount.updateTasks holds two, then waits for the
 * home screen's second update icon to show. It then deletes one package, switches tabs away and
 * back, and expects one task left and that icon no longer visible. installOlder and tell are
 * package-private static helpers that both tests call.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.receiver.HYReceiver;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.AppDetailActivityTest;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.PersonalCentreTest;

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
        // app is the data's first app and other its second. Only app gets installed, so other's
        // title must not appear.
        JSONArray apps = AppDetailActivityTest.data().getJSONArray("apps");
        JSONObject app = apps.getJSONObject(0), other = apps.getJSONObject(1);
        Context context = RuntimeEnvironment.getApplication();
        installOlder(app);

        ShadowChoreographer.setPaused(true);
        DownLoadCenterActivity centre = Robolectric.buildActivity(DownLoadCenterActivity.class,
                new Intent(context, DownLoadCenterActivity.class)).setup().get();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.down_manager_view_pager);
        List<String> shown = new ArrayList<>();
        // At most 50 rounds. Each round selects pager item 1 without smooth scrolling, calls
        // run(200) and reads the texts of fragments.get(1)'s view again. shown is replaced each
        // round rather than added to.
        for (int i = 0; i < 50 && !shown.contains(app.getString("title")); i++) {
            pager.setCurrentItem(1, false);
            run(200);
            shown = ProgramStart.texts(centre.fragments.get(1).getView(), new ArrayList<>());
        }
        assertTrue("the update page does not offer " + app.getString("title") + ": " + shown, shown.contains(app.getString("title")));
        // other's absence is checked only after app has appeared, or after the 50 rounds.
        assertFalse("an app that is not installed is offered", shown.contains(other.getString("title")));
    }

    /** Installs the app one version older than the server's, as the system tells it. */
    static void installOlder(JSONObject app) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = app.getString("identifier");
        // One below the data's value, e.g. versioncode 12 installs as 11, so the data's version is
        // the newer one.
        info.versionCode = app.getInt("versioncode") - 1;
        // The version name is fixed; only the version code comes from the data.
        info.versionName = "0.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // createTempFile makes a new empty file, so both apk paths of the package point at a file
        // that exists.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = java.io.File.createTempFile("installed", ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        // The package is in the package manager before the broadcast goes out, so receivers can
        // already look it up.
        tell(Intent.ACTION_PACKAGE_ADDED, info.packageName);
        run(500);
    }

    /** The system's broadcast, also handed to the app-wide receiver: it registers once a process, with the first test's application. */
    static void tell(String action, String packageName) {
        // The data URI is "package:" followed by the identifier, the form of Android's package
        // broadcasts; getData().getSchemeSpecificPart() gives the identifier back.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        new HYReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void theHomeUpdateRowShowsNoIconOfAnAppUninstalledSince() throws Exception {
        JSONArray apps = AppDetailActivityTest.data().getJSONArray("apps");
        installOlder(apps.getJSONObject(0));
        installOlder(apps.getJSONObject(1));
        // Polls at most 100 rounds until updateTasks holds exactly two. refreshUpdateList(null,
        // true) is called again every 20th round (0, 20, 40, 60, 80), so at most five times.
        for (int i = 0; i < 100 && UserAccount.updateTasks.size() != 2; i++) {
            if (i % 20 == 0) UpdateHelper.refreshUpdateList(null, true);
            run(100);
        }
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View second = null;
        // Each round lays out the decor view before reading visibility. The loop stops once
        // home_app_update_icon2 exists and is VISIBLE, or after 100 rounds.
        for (int i = 0; i < 100 && (second == null || second.getVisibility() != View.VISIBLE); i++) {
            run(100);
            PersonalCentreTest.layOut(home.getWindow().getDecorView());
            second = home.findViewById(R.id.home_app_update_icon2);
        }
        assertTrue("the home screen shows no update row of two apps", second.getVisibility() == View.VISIBLE);

        String uninstalled = apps.getJSONObject(1).getString("identifier");
        // The package is deleted before the removal broadcast, so receivers see the package
        // manager without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(uninstalled);
        tell(Intent.ACTION_PACKAGE_REMOVED, uninstalled);
        // The second tab and then the first are clicked, with run(300) after each, and only after
        // this round trip are the count and the icon checked.
        home.findViewById(R.id.second_tabbtn).performClick();
        run(300);
        home.findViewById(R.id.first_tabbtn).performClick();
        run(300);
        // Two installed apps minus the removed one leave one task.
        assertEquals("updates left", 1, UserAccount.updateTasks.size());
        PersonalCentreTest.layOut(home.getWindow().getDecorView());
        assertTrue("the update row still shows the uninstalled app's icon",
                home.findViewById(R.id.home_app_update_icon2).getVisibility() != View.VISIBLE);
    }
}
