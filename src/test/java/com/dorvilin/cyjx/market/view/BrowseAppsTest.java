/*
 * Checks the home screen's apps tab against categories and apps pulled from the server data file
 * with regular expressions. openAppsTab() fills the lookup maps and lists, builds HomeActivity and
 * switches to the second tab. shown() finds the apps tab's child fragment of a given class, lays
 * the screen out and keeps only texts from a known list, and waitFor() polls it. The tests cover
 * the list page, the category page and a category's sort screen, the weekly and monthly rankings
 * compared with ranked(), and a monthly ranking cached as {} by an older version.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.view.fragment.APPFragment;
import com.dorvilin.cyjx.market.view.fragment.applist.APPCategoryFragment;
import com.dorvilin.cyjx.market.view.fragment.applist.APPListFragment;
import com.dorvilin.cyjx.market.view.fragment.applist.APPRankingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 2: the apps tab (model 100) with its pages, from the server's data. */
public class BrowseAppsTest extends WithStandInServer {
    /**
     * Keyed by strings as the regexes capture them: catid to modelid, category title to catid, and
     * app title to catid.
     */
    final Map<String, String> modelOfCategory = new HashMap<>(), idOfCategory = new HashMap<>(), categoryOfApp = new HashMap<>();
    /**
     * App title to its weekly and monthly counts, the keys of ranked().
     */
    final Map<String, Long> week = new HashMap<>(), month = new HashMap<>();
    final List<String> categories = new ArrayList<>(), apps = new ArrayList<>();
    HomeActivity home;

    @Before
    public void openAppsTab() throws Exception {
        String data = new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8");
        // Matches only when the keys come in this exact order with one space after each colon;
        // "catid": 7, "modelid": 100, "title": "X" gives 7 to 100 and X to 7.
        Matcher c = Pattern.compile("\"catid\": (\\d+), \"modelid\": (\\d+), \"title\": \"([^\"]+)\"").matcher(data);
        while (c.find()) {
            modelOfCategory.put(c.group(1), c.group(2));
            idOfCategory.put(c.group(3), c.group(1));
            categories.add(c.group(3));
        }
        // . does not cross line ends and .* is greedy, so each app record must sit on its own
        // line, and the month and week taken are the last ones on that line.
        Matcher a = Pattern.compile("\"catid\": (\\d+), \"title\": \"([^\"]+)\".*\"month\": (\\d+), \"week\": (\\d+)").matcher(data);
        while (a.find()) {
            apps.add(a.group(2));
            categoryOfApp.put(a.group(2), a.group(1));
            month.put(a.group(2), Long.parseLong(a.group(3)));
            week.put(a.group(2), Long.parseLong(a.group(4)));
        }

        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The second tab button opens the apps tab.
        home.findViewById(R.id.second_tabbtn).performClick();
        run(100);
    }

    /** The texts of the apps tab's page of the given type that are in {@code among} (ranks cut off), in screen order. */
    List<String> shown(Class<? extends Fragment> page, List<String> among) {
        SearchAppsTest.texts(home, new ArrayList<>()); // lays the screen out
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof APPFragment)) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    List<String> texts = SearchAppsTest.texts(f.getView(), new ArrayList<>());
                    // Strips a rank prefix such as "3. " so ranked titles compare equal to plain
                    // ones.
                    texts.replaceAll(t -> t.replaceFirst("^\\d+\\. ", ""));
                    // retainAll keeps screen order, which the ranking asserts depend on.
                    texts.retainAll(among);
                    return texts;
                }
            }
        }
        // Empty when the page is not there yet; waitFor treats that as not loaded.
        return new ArrayList<>();
    }

    List<String> waitFor(Class<? extends Fragment> page, List<String> among) throws Exception {
        // Waits until something shows, then 500 ms more so the rest of the page can fill in.
        for (int i = 0; i < 100 && shown(page, among).isEmpty(); i++) run(100);
        run(500);
        return shown(page, among);
    }

    @Test
    public void theAppsTabListsTheModelsAppsAndCategoriesAndACategorysApps() throws Exception {
        List<String> shown = waitFor(APPListFragment.class, apps);
        assertFalse("no app of the server's data on the apps tab", shown.isEmpty());
        // Every app shown must belong to a category of model 100.
        for (String app : shown) assertEquals(app, "100", modelOfCategory.get(categoryOfApp.get(app)));

        ((TabLayout) home.findViewById(R.id.TabLayout)).getTabAt(2).select();
        TreeSet<String> expected = new TreeSet<>();
        for (String category : categories) if ("100".equals(modelOfCategory.get(idOfCategory.get(category)))) expected.add(category);
        assertEquals(expected, new TreeSet<>(waitFor(APPCategoryFragment.class, categories)));

        String category = expected.first();
        GridView grid = (GridView) home.findViewById(R.id.category_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (SearchAppsTest.texts(cell, new ArrayList<>()).contains(category)) {
                // The position is the first visible position plus the child index, since child 0
                // is the first visible row and not item 0.
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppSortActivity.class.getName(), next.getComponent().getClassName());
        AppSortActivity sort = Robolectric.buildActivity(AppSortActivity.class, next).setup().get();
        Set<String> categorysApps = new TreeSet<>(), sorted = new TreeSet<>();
        for (String app : apps) if (categoryOfApp.get(app).equals(idOfCategory.get(category))) categorysApps.add(app);
        // Polls until as many apps show as the category holds; TreeSets make the comparison ignore
        // order.
        for (int i = 0; i < 100 && sorted.size() < categorysApps.size(); i++) {
            run(100);
            sorted = SearchAppsTest.texts(sort, new TreeSet<>());
            sorted.retainAll(apps);
        }
        assertEquals(categorysApps, sorted);
    }

    @Test
    public void theRankingOrdersTheModelsAppsByWeekAndByMonth() throws Exception {
        ((TabLayout) home.findViewById(R.id.TabLayout)).getTabAt(1).select();
        List<String> byWeek = waitFor(APPRankingFragment.class, apps);
        // More than seven apps are needed for an order to show.
        assertTrue("too few ranked apps to show an order: " + byWeek, byWeek.size() > 7);
        // The page must show the top of ranked(), in the same order.
        assertEquals(ranked(week).subList(0, byWeek.size()), byWeek);

        home.findViewById(R.id.rankmonth).performClick();
        run(2000);
        List<String> byMonth = shown(APPRankingFragment.class, apps);
        assertTrue("too few ranked apps to show an order: " + byMonth, byMonth.size() > 7);
        assertEquals(ranked(month).subList(0, byMonth.size()), byMonth);
    }

    @Test
    public void aMonthlyRankingCachedByAnOlderVersionIsFetchedFromTheServer() throws Exception {
        // An empty object has no "list" node, so the monthly ranking must come from the server.
        SetPreferences.putString("cacheAppMonthlyRank", "{}"); // older versions cached no "list" node
        ((TabLayout) home.findViewById(R.id.TabLayout)).getTabAt(1).select();
        waitFor(APPRankingFragment.class, apps);

        home.findViewById(R.id.rankmonth).performClick();
        run(2000);
        List<String> byMonth = shown(APPRankingFragment.class, apps);
        assertTrue("too few ranked apps to show an order: " + byMonth, byMonth.size() > 7);
        assertEquals(ranked(month).subList(0, byMonth.size()), byMonth);
    }

    private List<String> ranked(Map<String, Long> count) {
        List<String> list = new ArrayList<>();
        // Only apps whose category is in model 100, in data order.
        for (String app : apps) if ("100".equals(modelOfCategory.get(categoryOfApp.get(app)))) list.add(app);
        // Sorts by descending count; List.sort is stable, so ties keep data order: A 5, B 9, C 5
        // give B, A, C.
        list.sort(Comparator.comparing(count::get).reversed());
        return list;
    }
}
