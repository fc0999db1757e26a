/*
 * Checks the app download flow. On Wi-Fi, a tap on the detail's download button yields a start
 * intent for APPDownloadService, which the tests then run themselves with Robolectric. The saved
 * file is compared byte for byte with what the server serves at
 * /apk/<identifier>_<versioncode>.apk. One test then finds the finished download in the download
 * centre, one keeps the centre in edit mode while the download runs, and one leaves the network on
 * mobile data, so a confirmation dialog has to start the service. pkg records each test's package
 * so that the @After step can drop its task.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** Job 5: the detail screen's download button fetches the app's APK from the server, and the download centre lists it; on mobile data the user confirms first. */
public class AppDownloadTest extends WithStandInServer {

    /**
     * Set by tapDownloadOnWifi or by the mobile-data test; it stays null when a test fails before
     * that point, and then nothing is removed.
     */
    private String pkg;

    /** The app keeps its task lists for the process, which later tests share. */
    @After
    public void forgetTheDownload() {
        if (pkg != null) APPDownloadService.removeDownloadedTask(RuntimeEnvironment.getApplication(), pkg);
    }

    /** On Wi-Fi, so the download starts without the mobile-data question: the detail's download button, and the service intent it starts. */
    private Intent tapDownloadOnWifi(JSONObject app) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a connected Wi-Fi network with the shadow connectivity manager, so the app's
        // network check sees Wi-Fi and skips the mobile-data dialog.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pkg = app.getString("identifier");
        AppDetailActivity detail = AppDetailActivityTest.open(app.getInt("appid"));
        detail.findViewById(R.id.download_action).performClick();
        // Lets the click's work run up to its startService call.
        run(500);
        Intent started;
        // Drains the recorded started services, skipping those not for APPDownloadService, until
        // it finds one or the queue is empty; the body is empty because the condition both takes
        // and tests each intent.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !APPDownloadService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertTrue("the download button started no download", started != null);
        return started;
    }

    private static byte[] served(String name) throws Exception {
        // Fetches the expected bytes straight over HTTP from the local server port, apart from the
        // app's own download code.
        try (InputStream in = new URL("http://127.0.0.1:" + MarketServer.HTTP_PORT + "/apk/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theDownloadButtonFetchesTheApkAndTheCentreListsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(0);
        Intent started = tapDownloadOnWifi(app);
        // Robolectric only records started services, so the test builds the intent service with
        // the captured intent and delivers it as start id 1.
        Robolectric.buildIntentService(APPDownloadService.class, started).create().startCommand(0, 1);

        // The file name the server and the app share; an identifier a.b with versioncode 3 gives
        // a.b_3.apk.
        String name = app.getString("identifier") + "_" + app.getInt("versioncode") + ".apk";
        byte[] served = served(name);
        File file = new File(AndroidUtil.getAppDataDir(), name);
        // Waits for up to 100 rounds of 100 ms, until the file is as long as the served APK and
        // the service has no current task.
        for (int i = 0; i < 100 && !(file.length() == served.length && APPDownloadService.currentTask == null); i++) run(100);
        assertTrue("the APK did not arrive in " + file, file.exists());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        DownLoadCenterActivity centre = Robolectric.buildActivity(DownLoadCenterActivity.class,
                new Intent(context, DownLoadCenterActivity.class)).setup().get();
        // Page 0 of the pager is the download page.
        assertEquals("with a download and no updates the centre opens on its download page",
                0, ((ViewPager) centre.findViewById(R.id.down_manager_view_pager)).getCurrentItem());
        run(1000);
        // fragments.get(0) is that download page; run(1000) above gives it time to load its list.
        List<String> shown = ProgramStart.texts(centre.fragments.get(0).getView(), new ArrayList<>());
        System.out.println("download centre shows: " + shown);
        assertTrue("the download centre does not list " + app.getString("title"), shown.contains(app.getString("title")));
        assertTrue("the downloaded app's button does not offer 安装: " + shown, shown.contains("安装"));
    }

    @Test
    public void aDownloadRunningWhileTheCentreIsEditedArrivesWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(0);
        Intent started = tapDownloadOnWifi(app);

        // The download centre is in edit mode as the download runs, and leaves it a second later.
        DownLoadCenterActivity centre = Robolectric.buildActivity(DownLoadCenterActivity.class,
                new Intent(context, DownLoadCenterActivity.class)).setup().get();
        // Puts the centre into edit mode before the download starts.
        centre.findViewById(R.id.manage_button).performClick();
        // A timer thread clears APPDownloadService.isRunning one second later, from outside the
        // main looper.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                APPDownloadService.isRunning = false;
            }
        }, 1000);
        // The asserts follow with no run() in between, so the file must be complete by the time
        // startCommand returns.
        Robolectric.buildIntentService(APPDownloadService.class, started).create().startCommand(0, 1);

        String name = app.getString("identifier") + "_" + app.getInt("versioncode") + ".apk";
        byte[] served = served(name);
        File file = new File(AndroidUtil.getAppDataDir(), name);
        assertTrue("the APK did not arrive in " + file, file.exists());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void onMobileDataTheDownloadIsConfirmedFirst() throws Exception {
        // Robolectric's network is mobile data, and the Wi-Fi-only setting is on by default.
        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(1);
        pkg = app.getString("identifier");
        AppDetailActivity detail = AppDetailActivityTest.open(app.getInt("appid"));
        detail.findViewById(R.id.download_action).performClick();
        // With the Wi-Fi-only setting on mobile data, the tap opens MyDialogActivity instead of
        // starting the service.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyDialogActivity.class.getName(), next.getComponent().getClassName());
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, next).setup().get();
        List<String> shown = ProgramStart.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue("the confirmation shows " + shown, shown.contains(dialog.getString(R.string.download_mobile_title))
                && shown.contains(dialog.getString(R.string.download_mobile_message)));

        // The secondary button is the one that goes ahead with the download.
        dialog.findViewById(R.id.dialog_secondary_button).performClick();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !APPDownloadService.class.getName().equals(started.getComponent().getClassName())) {
        }
        // The service intent carries the package under "packagename"; when no download service was
        // started, null is compared and the test fails.
        assertEquals(pkg, started == null ? null : started.getStringExtra("packagename"));
    }
}
