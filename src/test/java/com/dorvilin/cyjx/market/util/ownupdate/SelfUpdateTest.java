package com.dorvilin.cyjx.market.util.ownupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.widget.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Job 7: the server's newer market version is offered at the start, downloaded and handed to the installer. */
public class SelfUpdateTest extends WithStandInServer {

    static JSONObject selfUpdate() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8")).getJSONObject("selfupdate");
    }

    /** The APK file of the next install the app asks the system for (ACTION_VIEW on an APK), or null. */
    static File installRequested() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && "application/vnd.android.package-archive".equals(next.getType())) {
                    return new File(next.getData().getPath());
                }
            }
            run(100);
        }
        return null;
    }

    /** Checks that the app asks to install the APK its update offer names, as the server serves it. */
    static void assertInstallOfTheOfferedApk() throws Exception {
        File apk = installRequested();
        assertNotNull("no install was asked for", apk);
        try (InputStream in = new URL(OwnUpdateMgr.getCachedVersion().downloadUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void theNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        JSONObject offer = selfUpdate();
        Activity home = ProgramStart.follow(ProgramStart.launch(), 15000);
        assertEquals(HomeActivity.class, home.getClass());
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof UpdateDialog && shown.isShowing()) dialog = shown;
        assertNotNull("the home screen offers no update", dialog);
        assertEquals(offer.getString("title"), ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.versionView)).getText().toString().startsWith("版本:" + offer.getString("version") + "|"));

        dialog.findViewById(R.id.positiveButton).performClick();
        assertInstallOfTheOfferedApk();

        // Later the drawer's "update version" row installs the downloaded APK (MarketUpdateClickReceiver).
        home.findViewById(R.id.update_version).performClick();
        assertInstallOfTheOfferedApk();
    }
}
