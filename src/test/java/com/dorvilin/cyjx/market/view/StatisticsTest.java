/*
 * Drives a search that finds nothing and a download through the app's screens and services, then
 * polls server.statistics() for the matching events with received. The last part stops the server,
 * triggers an install event and waits until OP_FAIL_TASK holds the app id. It then restarts the
 * server and runs HYApplication.initialize again, checking that the kept event arrives and the
 * queue empties.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Map;

/**
 * Job 21: a searched keyword that finds nothing and an app's download (its install event, then
 * its id and version once downloaded) reach the server's statistics; an event posted while the
 * server is off waits in OP_FAIL_TASK and is sent at the next start.
 */
public class StatisticsTest extends WithStandInServer {

    /** Waits until the server's statistics hold an event with all the given values. */
    static boolean received(Object... keysAndValues) throws Exception {
        // keysAndValues must have an even length: a key, then its value. Each round checks every
        // event, then calls run(100), for at most 100 rounds.
        for (int t = 0; t < 100; t++) {
            for (Map<String, Object> event : server.statistics()) {
                boolean all = true;
                // Values are compared as strings from String.valueOf, so 3 matches "3", a list [5]
                // matches a value printed as "[5]", and a missing key compares as "null".
                for (int k = 0; k < keysAndValues.length; k += 2) all &= String.valueOf(keysAndValues[k + 1]).equals(String.valueOf(event.get(keysAndValues[k])));
                if (all) return true;
            }
            run(100);
        }
        return false;
    }

    @Test
    public void searchedWordsAndADownloadReachTheStatistics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // On Wi-Fi, so a download starts without the mobile-data question.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String words = "火星 菜谱";
        ShadowChoreographer.setPaused(true);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.input_content_edit)).setText(words);
        search.findViewById(R.id.serach_btn).performClick();
        Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        // A search event carries type 3 and the whole typed text as its word.
        assertTrue("the words did not reach the statistics", received("type", 3, "word", words));

        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(0);
        AppDetailActivity detail = AppDetailActivityTest.open(app.getInt("appid"));
        detail.findViewById(R.id.download_action).performClick();
        // The appid is given as a one-element list, so it matches an event whose appid prints as a
        // bracketed list.
        assertTrue("the install event did not reach the statistics", received("type", 1, "appid", Arrays.asList(app.getInt("appid"))));
        Intent started;
        // Removes started services from the queue until one for APPDownloadService appears or none
        // remain; the loop body is empty on purpose.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !APPDownloadService.class.getName().equals(started.getComponent().getClassName())) {
        }
        // Robolectric does not run a started service by itself, so the service is created here and
        // given its command with flags 0 and startId 1.
        Robolectric.buildIntentService(APPDownloadService.class, started).create().startCommand(0, 1);
        // The download report uses the key "reporttype" rather than "type" and carries the app's
        // version string.
        assertTrue("the download did not reach the statistics",
                received("reporttype", 1, "appid", app.getInt("appid"), "appversion", app.getString("appversion")));

        // With the server off, another app's install event waits in OP_FAIL_TASK for the next start.
        JSONObject other = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(1);
        AppDetailActivity otherDetail = AppDetailActivityTest.open(other.getInt("appid"));
        // The server is stopped before the tap, so posting the install event fails and the event
        // has to be kept.
        server.stop();
        otherDetail.findViewById(R.id.download_action).performClick();
        // Polls until the stored JSON text contains the id in brackets; the default "[]" covers an
        // unset key.
        for (int t = 0; t < 100 && !SetPreferences.getPreferences(context).getString("OP_FAIL_TASK", "[]").contains("[" + other.getInt("appid") + "]"); t++) run(100);
        server.start();
        // A fresh HYApplication that is initialized again stands for the next start of the app.
        new HYApplication(context).initialize();
        assertTrue("the kept event was not sent at the next start", received("type", 1, "appid", Arrays.asList(other.getInt("appid"))));
        // After the kept event is sent, OP_FAIL_TASK must be back to an empty array.
        assertEquals("[]", SetPreferences.getPreferences(context).getString("OP_FAIL_TASK", "[]"));
    }
}
