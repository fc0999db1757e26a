/*
 * Rewrites the data file with selfupdate.isforce set to true into a temporary file and serves it
 * from a new server on the same ports. The test then checks that the splash leads to
 * ForcedUpdatingActivity, which shows the offered version, stays open on back, and whose update
 * button leads to the install that SelfUpdateTest checks.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.ForcedUpdatingActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Job 7, forced: a version the server marks as forced leads from the splash to the update screen, which can't be left. */
public class ForcedUpdateTest extends WithStandInServer {
    /**
     * A field of its own, since stopServer stops only the base class's server and forcing must be
     * stopped separately.
     */
    static MarketServer forcing;

    /** The server again, on its data with the new version marked as forced. */
    @BeforeClass
    public static void forceTheUpdate() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        data.getJSONObject("selfupdate").put("isforce", true);
        File forced = File.createTempFile("market-data", ".json");
        // The copy is removed when the JVM exits.
        forced.deleteOnExit();
        Files.write(forced.toPath(), data.toString().getBytes("UTF-8"));
        // JUnit runs the base class's @BeforeClass first, so its server already holds the ports
        // and must stop before the new one can start.
        stopServer();
        forcing = new MarketServer(forced, MarketServer.DISCOVERY_PORT, MarketServer.BUSINESS_PORT,
                MarketServer.REPORT_PORT, MarketServer.PUSH_PORT, MarketServer.HTTP_PORT).start();
    }

    @AfterClass
    public static void stopForcing() {
        forcing.stop();
    }

    @Test
    public void theForcedScreenDownloadsAndInstallsTheVersion() throws Exception {
        Activity screen = ProgramStart.follow(ProgramStart.launch(), 15000);
        assertEquals(ForcedUpdatingActivity.class, screen.getClass());
        // The visible texts are joined through toString and searched for the label with the
        // version SelfUpdateTest reads from the data.
        assertTrue(ProgramStart.texts(screen.getWindow().getDecorView(), new ArrayList<>()).toString()
                .contains("版本:" + SelfUpdateTest.selfUpdate().getString("version")));
        // onBackPressed is called directly, without a key event; the screen must not start
        // finishing.
        screen.onBackPressed();
        assertFalse("back leaves the forced update", screen.isFinishing());

        screen.findViewById(R.id.update_apk_action_btn).performClick();
        SelfUpdateTest.assertInstallOfTheOfferedApk();
    }
}
