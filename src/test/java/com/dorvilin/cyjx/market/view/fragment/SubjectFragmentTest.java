/*
 * Reads the data file that MarketServer.findDataFile returns and uses it for every expectation.
 * The first test drives a HomeActivity to the discovery tab's second tab, then taps each topic's
 * cover in turn. For each topic it checks which activity class the tap starts and what texts that
 * detail screen shows. The second test builds HomeActivity with extras naming a topic id that no
 * topic in the file has, then waits for the expected toast. Both pause the choreographer before
 * building activities and move the program on through run, polling in loops of at most 100 rounds.
 */
package com.dorvilin.cyjx.market.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity_01;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity_02;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 13: each topic tapped in the discovery tab's topic list opens the detail screen of its style, showing it. */
@Config(qualifiers = "w480dp-h1600dp")
public class SubjectFragmentTest extends WithStandInServer {

    @Test
    public void aTappedTopicOpensTheScreenOfItsStyleWithItsModules() throws Exception {
        // The whole file is read as UTF-8 text and parsed with org.json, so titles, descs, styles
        // and module app ids come straight from it.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        JSONArray topics = data.getJSONArray("topics"), apps = data.getJSONArray("apps");
        // Indexed by a topic's style field: style 0 expects SubjectDetailActivity, 1 the _01 class
        // and 2 the _02 class; a style outside 0..2 throws ArrayIndexOutOfBoundsException at the
        // lookup.
        Class<?>[] screens = {SubjectDetailActivity.class, SubjectDetailActivity_01.class, SubjectDetailActivity_02.class};

        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.discoveryBtn).performClick();
        // After the discovery button's click, run(300) comes before tab index 1, the second tab,
        // is selected.
        run(300);
        ((TabLayout) home.findViewById(R.id.discovery_tab_layout)).getTabAt(1).select();
        for (int t = 0; t < topics.length(); t++) {
            JSONObject topic = topics.getJSONObject(t);
            View title = null;
            // Polls at most 100 rounds of run(100) until withText returns a view for the title, so
            // a list that fills late still passes; a title never found leaves title null and the
            // assertion fails.
            for (int i = 0; i < 100 && title == null; i++) {
                run(100);
                title = ProgramStart.withText(home.getWindow().getDecorView(), topic.getString("title"));
            }
            // Next, the title's parents are climbed until one's tag is a PraiseViewHolder, whose
            // cover gets the click. Intents the home screen had already started are drained first,
            // so the poll below sees only what the cover starts.
            assertNotNull("the topic is not in the list", title);
            while (!(title.getTag() instanceof PraiseViewHolder)) title = (View) title.getParent();
            while (shadowOf(home).getNextStartedActivity() != null) continue; // what the home screen opened by itself
            ((PraiseViewHolder) title.getTag()).cover.performClick();

            // Waits at most 100 rounds of run(100) for the started intent.
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                run(100);
                next = shadowOf(home).getNextStartedActivity();
            }
            assertNotNull("no topic screen opened", next);
            // Compared by class name; a topic with style 1, for example, must start
            // SubjectDetailActivity_01.
            assertEquals(screens[topic.getInt("style")].getName(), next.getComponent().getClassName());
            // The cast is unchecked because screens holds Class<?>. The detail screen is built
            // from the very intent the home screen started, so it gets the same extras.
            @SuppressWarnings("unchecked")
            Activity detail = Robolectric.buildActivity((Class<? extends Activity>) screens[topic.getInt("style")], next).setup().get();
            run(500);
            List<String> shown = ProgramStart.texts(detail.getWindow().getDecorView(), new ArrayList<>());
            // Each assertion's message is the whole list of shown texts, so a failure prints what
            // was on screen.
            assertTrue(shown + "", shown.contains(topic.getString("title")));
            // Style 2 shows its recommended app where the others show the topic's desc.
            if (topic.getInt("style") != 2) assertTrue(shown + "", shown.contains(topic.getString("desc")));
            // The first module's apps, by their titles.
            JSONArray firstModule = topic.getJSONArray("modules").getJSONObject(0).getJSONArray("apps");
            // Checks every app in the data whose appid occurs in the first module's apps array. An
            // id with no app in the data checks nothing, and an id listed twice checks the same
            // title twice.
            for (int i = 0; i < apps.length(); i++) {
                for (int j = 0; j < firstModule.length(); j++) {
                    if (apps.getJSONObject(i).getInt("appid") == firstModule.getInt(j)) {
                        assertTrue(shown + "", shown.contains(apps.getJSONObject(i).getString("title")));
                    }
                }
            }
            // Only the detail screen is finished; the same home activity and its list serve the
            // next topic.
            detail.finish();
        }
    }

    @Test
    public void aLinkToATopicTheServerLacksOpensNoScreenAndSaysSo() throws Exception {
        JSONArray topics = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"))
                .getJSONArray("topics");
        // missing ends one above the largest topicid and is at least 1. Ids 3, 7 and 5 give 8, and
        // an empty topics array gives 1, so no topic in the file has that id.
        int missing = 1;
        for (int i = 0; i < topics.length(); i++) missing = Math.max(missing, topics.getJSONObject(i).getInt("topicid") + 1);

        ShadowChoreographer.setPaused(true);
        // Clears recorded toasts so that getLatestToast below can only return one shown in this
        // test.
        ShadowToast.reset();
        // The id goes in as text under splash_val, with splash_type set to "topic".
        Intent link = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("splash_type", "topic").putExtra("splash_val", String.valueOf(missing));
        Activity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        View message = null;
        for (int i = 0; i < 100 && message == null; i++) {
            run(100);
            // A toast counts only if withText finds the expected text in its view; a toast with
            // any other text leaves message null and polling goes on.
            if (ShadowToast.getLatestToast() != null) message = ProgramStart.withText(ShadowToast.getLatestToast().getView(), "还没有相关数据，请稍后再试");
        }
        assertNotNull("no message that the topic has no data", message);
        // Drains every intent the home screen started. None may name a class containing
        // SubjectDetail, while other screens are allowed.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName(), next.getComponent().getClassName().contains("SubjectDetail"));
        }
    }

}
