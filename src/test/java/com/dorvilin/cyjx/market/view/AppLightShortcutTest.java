/*
 * Checks the launcher shortcuts the app broadcasts on start, and the App light screen that one of
 * them opens. shortcuts() collects every INSTALL_SHORTCUT broadcast recorded so far, so its count
 * adds up across launches. tiles() walks a view tree and gathers the AppSummary each tile carries
 * as its tag. The test launches twice, then builds AppLightActivity from the shortcut's own intent
 * and waits until its tiles are apps of the server's data.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 19: the first start asks the launcher for two shortcuts; the App light one opens tiles of the server's apps. */
public class AppLightShortcutTest extends WithStandInServer {

    /** The shortcuts the app has asked the launcher for so far. */
    static List<Intent> shortcuts() {
        List<Intent> asked = new ArrayList<>();
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps the order the broadcasts were sent in, which the test relies on to tell the
            // two shortcuts apart.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) asked.add(b);
        }
        return asked;
    }

    /** The apps of the tiles under v (each tile keeps its app as its tag). */
    static void tiles(View v, List<AppSummary> out) {
        if (v.getTag() instanceof AppSummary) out.add((AppSummary) v.getTag());
        // Depth-first and parent before children; the loop condition stops at views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theFirstStartsShortcutOpensAppLightWithTheServersApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProgramStart.launch();
        run(500);
        List<Intent> asked = shortcuts();
        // The first start asks for exactly two shortcuts: the splash one first, then App light.
        assertEquals(2, asked.size());
        assertEquals(context.getString(R.string.splash_short_cut_name), asked.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent splash = asked.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(context.getString(R.string.applight_short_cut_name), asked.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent light = asked.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(AppLightActivity.class.getName(), light.getComponent().getClassName());
        // The launcher may start it (exported), yet lists only the splash screen as the app's icon.
        assertTrue(context.getPackageManager().getActivityInfo(light.getComponent(), 0).exported);
        List<ResolveInfo> icons = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0);
        assertEquals(1, icons.size());
        assertEquals(SplashActivity.class.getName(), icons.get(0).activityInfo.name);

        ProgramStart.launch();
        run(500);
        // The broadcast record adds up across launches, so a total that is still 2 means the
        // second launch asked for no more.
        assertEquals("a later start asks for the shortcuts again", 2, shortcuts().size());

        AppLightActivity screen = Robolectric.buildActivity(AppLightActivity.class, light).setup().get();
        List<AppSummary> tiles = new ArrayList<>();
        // Each round lays the screen out and gathers tiles; the loop ends at the first round that
        // finds any.
        for (int i = 0; i < 100 && tiles.isEmpty(); i++) {
            run(100);
            SearchAppsTest.texts(screen, new ArrayList<>()); // lays the screen out
            tiles(screen.findViewById(R.id.list_app), tiles);
        }
        Set<String> known = new HashSet<>();
        JSONArray apps = WithDataUser.data().getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) known.add(apps.getJSONObject(i).getString("title"));
        // Exactly eight tiles, each titled like an app in the data file.
        assertEquals(8, tiles.size());
        for (AppSummary tile : tiles) assertTrue(tile.title + " is no app of the server", known.contains(tile.title));
    }
}
