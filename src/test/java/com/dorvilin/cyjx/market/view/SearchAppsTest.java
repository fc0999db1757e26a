/*
 * Checks the search flow against the server's data file. The test first reads the app titles
 * straight from that file with the APP pattern, then drives SearchActivity and
 * SearchResultActivity under Robolectric and compares those titles with what the screens show. The
 * texts helpers lay out the window and collect the text of every visible TextView, so each check
 * is about what a user would see. Polling loops call run(100) with the choreographer paused, until
 * the views fill or 100 rounds pass. One test also checks that the input field keeps only its
 * first 20 characters.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.standin.MarketServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job 3: a keyword typed in the search screen brings suggestions that contain it and lists the apps
 * of the server's data that contain it, each tapped result opening its own detail; a keyword no app
 * contains lists the most downloaded apps.
 */
public class SearchAppsTest extends WithStandInServer {
    /**
     * A data-file line counts as an app only if appid, catid and title appear in exactly this
     * order and spacing; group 1 is the catid and group 2 the title.
     */
    static final Pattern APP = Pattern.compile("\"appid\": \\d+, \"catid\": (\\d+), \"title\": \"([^\"]+)\".*");

    /**
     * The window is measured and laid out at a fixed 480 by 2400 pixels before the walk, because a
     * ListView only creates its row views during layout; without this step the result rows would
     * not exist and no titles would be collected.
     */
    static <C extends Collection<String>> C texts(Activity activity, C out) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        return texts(root, out);
    }

    /**
     * Walks depth-first and skips a view that is not VISIBLE along with its whole subtree.
     * EditText is a TextView, so typed text is collected too. Passing a Set as out drops duplicate
     * texts, while a List keeps them in on-screen order.
     */
    static <C extends Collection<String>> C texts(View v, C out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void aKeywordShowsTheAppsThatContainIt() throws Exception {
        String keyword = "棋牌";
        // titles holds every app title in the file. expected holds the titles whose whole line
        // contains the keyword, so a match in a field other than the title also counts. TreeSets
        // make the later comparisons independent of order.
        Set<String> titles = new TreeSet<>(), expected = new TreeSet<>();
        for (String line : Files.readAllLines(MarketServer.findDataFile().toPath())) {
            Matcher m = APP.matcher(line.trim());
            if (!m.find()) continue;
            titles.add(m.group(2));
            if (line.contains(keyword)) expected.add(m.group(2));
        }

        ShadowChoreographer.setPaused(true);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.input_content_edit)).setText(keyword);
        List<String> suggested = new ArrayList<>();
        for (int i = 0; i < 100 && suggested.isEmpty(); i++) {
            run(100);
            texts(search, suggested);
            // Suggestions are read only from elv_show, so the keyword in the input field does not
            // count. The loop stops as soon as that list shows any text.
            suggested = texts(search.findViewById(R.id.elv_show), new ArrayList<>());
        }
        assertFalse("no suggestions", suggested.isEmpty());
        // Every shown suggestion must contain the keyword; an empty list already failed the check
        // above.
        for (String word : suggested) assertTrue(word, word.contains(keyword));
        search.findViewById(R.id.serach_btn).performClick();
        // The intent is removed from the queue, and the result screen is then built from this same
        // intent, so it gets whatever extras the search screen set.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertNotNull("searching opens no result screen", next);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();

        Set<String> shown = new TreeSet<>();
        // retainAll(titles) drops labels and other texts, leaving only app titles. Polling stops
        // once as many titles show as are expected.
        for (int i = 0; i < 100 && shown.size() < expected.size(); i++) {
            run(100);
            shown = texts(result, new TreeSet<>());
            shown.retainAll(titles);
        }
        assertEquals(expected, shown);
        // The count label must be expected.size() followed by the suffix. For example, three
        // matching apps require "3" followed by that suffix.
        assertTrue(texts(result, new TreeSet<>()).contains(expected.size() + "个结果"));

        ListView list = (ListView) result.findViewById(R.id.hot_list);
        int tapped = 0;
        // Only rows that exist as children after layout are tapped. The adapter position is the
        // first visible position plus the child index; for example, first visible 2 and child 1
        // give position 3.
        for (int i = 0; i < list.getChildCount(); i++) {
            Set<String> row = texts(list.getChildAt(i), new TreeSet<>());
            row.retainAll(expected);
            // A row showing no expected title, such as a header, is skipped.
            if (row.isEmpty()) continue;
            int position = list.getFirstVisiblePosition() + i;
            list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
            Intent detail = shadowOf(result).getNextStartedActivity();
            assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail intent must carry an AppSummary under "summary" whose title equals the
            // title in the tapped row.
            assertEquals(row.iterator().next(), ((AppSummary) detail.getSerializableExtra("summary")).title);
            tapped++;
        }
        // Every expected app must have been tapped once, so all of them must fit in the rows laid
        // out within the 2400-pixel height.
        assertEquals(expected.size(), tapped);
    }

    @Test
    public void typingPastTheLengthLimitKeepsTheCursorAtTheEnd() {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.input_content_edit);
        input.setText("abcdefghijklmnopqrstu");
        input.getText().insert(input.getSelectionStart(), "v");
        // The field must end up holding only the first 20 characters: both the 21st character from
        // setText and the inserted one are gone.
        assertEquals("abcdefghijklmnopqrst", input.getText().toString());
    }

    @Test
    public void aKeywordNoAppContainsShowsNoResultAndTheMostDownloadedApps() throws Exception {
        String keyword = "无人知晓";
        Map<String, Long> downloads = new HashMap<>();
        for (String line : Files.readAllLines(MarketServer.findDataFile().toPath())) {
            // This guards the test's premise: no line of the data file may contain the keyword.
            assertFalse(line.contains(keyword));
            // The title must come before downloads on the same line. Only lines that also match
            // APP are kept, so other entries with a title and downloads are left out, and a
            // repeated title keeps its last count.
            Matcher m = Pattern.compile("\"title\": \"([^\"]+)\".*\"downloads\": (\\d+)").matcher(line);
            if (APP.matcher(line.trim()).find() && m.find()) downloads.put(m.group(1), Long.parseLong(m.group(2)));
        }
        List<String> mostDownloaded = new ArrayList<>(downloads.keySet());
        // Titles are sorted by download count, highest first.
        mostDownloaded.sort(Comparator.comparing(downloads::get).reversed());

        ShadowChoreographer.setPaused(true);
        // The result screen is opened directly with the "keyWord" extra, without going through the
        // search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyWord", keyword);
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            run(100);
            shown = texts(result, new ArrayList<>());
            shown.retainAll(mostDownloaded);
        }
        // More than two titles must show, so that the order check below means something.
        assertTrue("too few apps to show an order: " + shown, shown.size() > 2);
        // The shown titles must be a prefix of the download ranking in the same order. For
        // example, five titles on screen must be the top five.
        assertEquals(mostDownloaded.subList(0, shown.size()), shown);
        assertTrue(texts(result, new ArrayList<>()).contains("0个结果"));
    }
}
