/*
 * Drives the app from the launcher intent to HomeActivity with ProgramStart.follow, then checks
 * the home screen against MarketServer's data file: at least one data title shows, the banner
 * caption matches the home banner at the pager's position, the banner pages on after a pause and
 * resume, and on each of three feed pages every row shows the titles of its model item. The data
 * file is read twice, once by a regular expression for app titles and once as JSON for banners.
 * All waiting goes through run, which idles the main looper in 100 ms steps.
 */
package com.dorvilin.cyjx.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.AdItem;
import com.dorvilin.cyjx.market.service.model.AppListSummary;
import com.dorvilin.cyjx.market.service.model.AppResultList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.BannerFourAppSummary;
import com.dorvilin.cyjx.market.service.model.BannerListAppSummary;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.widget.homerefresh.PullRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start, as ProgramStart runs it: from the launcher through the splash to the home feed, whose
 * pages 1 to 3 (two pulls) show every row's item whole under a header banner whose page and title agree.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest extends WithStandInServer {

    @Test
    public void theLauncherReachesHomeWhoseFeedPagesShowEveryRowWhole() throws Exception {
        // follow polls in 100 ms steps for up to 15 s and returns the activity the splash starts,
        // already built and set up.
        Activity home = ProgramStart.follow(ProgramStart.launch(), 15000);
        assertEquals(HomeActivity.class, home.getClass());

        List<String> titles = new ArrayList<>();
        // Only entries written as appid, catid, then title, in that order and with this spacing,
        // are matched, so the title list depends on the data file's layout; for example "appid":
        // 12, "catid": 3, "title": "Notes" yields Notes.
        Matcher m = Pattern.compile("\"appid\": \\d+, \"catid\": \\d+, \"title\": \"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        while (m.find()) titles.add(m.group(1));
        List<String> shown = new ArrayList<>();
        // Polls up to 100 rounds of 100 ms; retainAll keeps only the screen texts equal to a data
        // title, so the loop ends once any app of the data shows.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            run(100);
            shown = ProgramStart.texts(home.getWindow().getDecorView(), new ArrayList<>());
            shown.retainAll(titles);
        }
        assertFalse("no app of the server's data on the home screen", shown.isEmpty());

        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        // Keeps only the banners placed on "home", in file order, so a pager index maps to a list
        // index.
        List<String> banners = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("banners").length(); i++) {
            JSONObject banner = data.getJSONArray("banners").getJSONObject(i);
            if (banner.getString("place").equals("home")) banners.add(banner.getString("adtitle"));
        }
        ViewPager pager = (ViewPager) home.findViewById(R.id.btn_viewpager);
        // The caption is looked up beside the pager, under the pager's parent; the index wraps by
        // the banner count, so with 3 banners item 4 expects banners[1]. An empty banner list
        // makes the modulo throw.
        assertEquals(banners.get(pager.getCurrentItem() % banners.size()),
                ((TextView) ((View) pager.getParent()).findViewById(R.id.text)).getText().toString());
        // Back on the screen after a pause, the banner pages on by itself.
        ReflectionHelpers.callInstanceMethod(home, "onPause");
        // Calling onPause and onResume by reflection runs just the activity's own code, without
        // Robolectric moving the lifecycle.
        ReflectionHelpers.callInstanceMethod(home, "onResume");
        int banner = pager.getCurrentItem();
        run(5500);
        // Exactly one step is expected within 5.5 s of looper time, not zero and not two.
        assertEquals("the banner did not page on after a resume", banner + 1, pager.getCurrentItem());

        PullRefreshListView pull = (PullRefreshListView) home.findViewById(R.id.pulllist);
        ListView feed = (ListView) pull.getRefreshableView();
        for (int page = 1; page <= 3; page++) {
            // Pages 2 and 3 each come from a drag: down at y=100, moves every 40 px from 140 to
            // 1200, all with one timestamp, then up at 1200, followed by 3 s for the answer.
            if (page > 1) {
                long t = SystemClock.uptimeMillis();
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
                for (int y = 140; y <= 1200; y += 40) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 1200, 0));
                run(3000);
            }
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            // An 8000 px tall layout lets the list make child views for far more rows than a phone
            // screen holds, so the loop checks the whole page loaded so far.
            root.layout(0, 0, 480, 8000);
            for (int i = 0; i < feed.getChildCount(); i++) {
                // Child i of the list shows the adapter item at the first visible position plus i.
                Object item = feed.getItemAtPosition(feed.getFirstVisiblePosition() + i);
                List<String> expected = new ArrayList<>(), row = ProgramStart.texts(feed.getChildAt(i), new ArrayList<>());
                // The apps whose titles each row must show depend on the item's type; an
                // AppListSummary needs only its first two apps, and subList throws if it has
                // fewer.
                List<AppSummary> apps = item instanceof AppResultList ? ((AppResultList) item).apps
                        : item instanceof BannerFourAppSummary ? ((BannerFourAppSummary) item).appList
                        : item instanceof BannerListAppSummary ? ((BannerListAppSummary) item).appList
                        : item instanceof AppListSummary ? ((AppListSummary) item).appList.subList(0, 2) : new ArrayList<>();
                for (AppSummary app : apps) expected.add(app.title);
                if (item instanceof AppSummary) expected.add(((AppSummary) item).title);
                if (item instanceof AdItem) expected.add(((AdItem) item).getAdTitle());
                if (item instanceof BannerFourAppSummary) expected.add(((BannerFourAppSummary) item).subjectTitle);
                if (item instanceof BannerListAppSummary) expected.add(((BannerListAppSummary) item).subjectTitle);
                // containsAll lets a row show more texts than expected, such as buttons, and a row
                // of an unlisted type expects nothing.
                assertTrue("page " + page + " row " + i + " shows " + row + " for " + expected, row.containsAll(expected));
                row.retainAll(titles);
                // After dropping texts that are no data title, these rows must show exactly four;
                // a title shown twice counts twice.
                if (item instanceof AppResultList || item instanceof BannerFourAppSummary) assertEquals(row + "", 4, row.size());
            }
        }
    }
}
