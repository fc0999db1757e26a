/*
 * Drives the app detail screen against the server data file that data() parses. It checks the
 * title, version and comment list, the all-comments screen with a newly posted comment, a like
 * travelling from that screen to a second open detail, and praise then criticize votes. open()
 * builds the detail with the "appid" extra and pumps run() until the title fills in. shown() lays
 * a view out before collecting its texts, so assertions see only what a laid-out screen holds.
 * Apps and comments are picked from the data rather than by fixed ids, and user(0) signs in before
 * posting, liking or voting.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppDetailComment;
import com.dorvilin.cyjx.market.standin.MarketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 4: an app's detail screen, opened with the app id its starters pass, shows the server's data;
 * a comment posted on its comments screen tops that list, which shows each comment once.
 */
public class AppDetailActivityTest extends WithDataUser {

    /**
     * Parses the whole file again on each call; the other tests of this package use it to pick
     * apps by index.
     */
    public static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
    }

    static AppDetailActivity open(int appId) throws Exception {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appid", appId);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_text);
        // Waits for up to 100 rounds of run(100) for the title to fill in, the sign that the
        // server's detail has arrived; on timeout it returns anyway and the callers' asserts
        // decide.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) run(100);
        return detail;
    }

    /** Lays the view out on a tall screen and returns the texts it shows. */
    static List<String> shown(View v) {
        // Exact specs of 480 by 2000 give lists room to create their rows, so adapter-backed items
        // exist before their texts are read.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
        return ProgramStart.texts(v, new ArrayList<>());
    }

    @Test
    public void theDetailShowsTheAppsTitleVersionAndCommentsAndAPostedCommentTopsThem() throws Exception {
        JSONObject data = data();
        // -1 until the loop meets the first comment whose "on" is "app".
        int appId = -1;
        List<String> comments = new ArrayList<>();
        JSONArray all = data.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            // The first app comment fixes appId, so the next line counts it too; later comments
            // count only when they target that same app, which keeps comments in data order.
            if (appId < 0 && "app".equals(c.optString("on"))) appId = c.getInt("target");
            if ("app".equals(c.optString("on")) && c.getInt("target") == appId) comments.add(c.getString("content"));
        }
        JSONObject app = null;
        // No upper bound: this assumes the commented app is listed in apps, or getJSONObject
        // throws once the index passes the end.
        for (int i = 0; app == null; i++) {
            if (data.getJSONArray("apps").getJSONObject(i).getInt("appid") == appId) app = data.getJSONArray("apps").getJSONObject(i);
        }
        AppDetailActivity detail = open(appId);

        assertEquals(app.getString("title"), ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals("版本 " + app.getString("appversion"), ((TextView) detail.findViewById(R.id.version_text)).getText().toString());
        List<String> shown = shown(detail.findViewById(R.id.comments_list));
        // Keeps only texts that are comment contents, so the check passes when at least one of
        // them appears on the detail.
        shown.retainAll(comments);
        assertFalse("no comment of the app's data on its detail screen", shown.isEmpty());

        // All comments: the screen the detail's button opens lists every comment of the app.
        detail.findViewById(R.id.comments_all).performClick();
        // The click only records the intent; the test builds the all-comments screen from it
        // itself.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), next.getComponent().getClassName());
        AllCommentActivity allComments = Robolectric.buildActivity(AllCommentActivity.class, next).setup().get();
        // Gives the comments request time to come back before the list is laid out.
        run(2000);
        shown = shown(allComments.findViewById(R.id.layout_allcomment_list));
        assertTrue("all comments shows " + shown, shown.containsAll(comments));

        // A comment posted there: the list reloads with it first and floors N to 1, each comment once.
        signIn(user(0));
        allComments.findViewById(R.id.layout_allcomment_write).performClick();
        // The write button opens the reply dialog, taken here as the newest dialog shown.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.input_edit_text)).setText("新的评论");
        reply.findViewById(R.id.send_button).performClick();
        run(2000);
        shown = shown(allComments.findViewById(R.id.layout_allcomment_list));
        List<String> floors = new ArrayList<>(), expected = new ArrayList<>();
        for (String text : shown) if (text.endsWith("楼")) floors.add(text);
        // Builds the expected floor labels in screen order; with three data comments this gives
        // 4楼, 3楼, 2楼, 1楼, one more than before and counting down from the top.
        for (int floor = comments.size() + 1; floor > 0; floor--) expected.add(floor + "楼");
        assertEquals(shown + "", expected, floors);
        comments.add("新的评论");
        // With the new text added to comments, retainAll leaves the comment contents in screen
        // order, so index 0 is the topmost comment.
        shown.retainAll(comments);
        assertEquals("新的评论", shown.get(0));
    }

    @Test
    public void aLikeOnARecommendedAppsCommentReachesItsDetailWithTheFirstDetailOpen() throws Exception {
        // An app with comments, and another app of its category, whose detail recommends it.
        JSONObject data = data();
        int likedId = -1;
        JSONArray all = data.getJSONArray("comments");
        // Stops at the first comment made on an app; its target is the app to be liked.
        for (int i = 0; i < all.length() && likedId < 0; i++) {
            if ("app".equals(all.getJSONObject(i).optString("on"))) likedId = all.getJSONObject(i).getInt("target");
        }
        JSONObject liked = null, other = null;
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) if (apps.getJSONObject(i).getInt("appid") == likedId) liked = apps.getJSONObject(i);
        // Finds another app of the same catid; like the loop above, it runs until it finds one.
        for (int i = 0; other == null; i++) {
            JSONObject a = apps.getJSONObject(i);
            if (a.getInt("catid") == liked.getInt("catid") && a.getInt("appid") != likedId) other = a;
        }
        AppDetailActivity first = open(other.getInt("appid"));
        int[] items = {R.id.recommend_item1, R.id.recommend_item2, R.id.recommend_item3, R.id.recommend_item4};
        // Clicks whichever of the four recommendation slots shows the liked app's title, which
        // starts the second detail.
        for (int item : items) {
            View v = first.findViewById(item);
            if (ProgramStart.withText(v, liked.getString("title")) != null) v.performClick();
        }
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        AppDetailActivity second = Robolectric.buildActivity(AppDetailActivity.class, next).setup().get();
        // Reads the second detail's commentSummaries map directly and waits until its comments
        // have loaded.
        for (int i = 0; i < 100 && second.commentSummaries.isEmpty(); i++) run(100);

        second.findViewById(R.id.comments_all).performClick();
        AllCommentActivity allComments = Robolectric.buildActivity(AllCommentActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        run(2000);
        signIn(user(0));
        View list = allComments.findViewById(R.id.layout_allcomment_list);
        // Lays the list out so its rows, and their like buttons, exist.
        shown(list);
        int before = 0, after = 0;
        // Counts the summaries already praised, so the check below measures this like alone.
        for (AppDetailComment c : second.commentSummaries.values()) before += c.praised ? 1 : 0;
        // The like goes to both open details; the first holds none of these comments.
        list.findViewById(R.id.like_action).performClick();
        run(2000);
        for (AppDetailComment c : second.commentSummaries.values()) after += c.praised ? 1 : 0;
        // Exactly one more summary must be praised in the second detail.
        assertEquals("the like did not reach the recommended app's detail", before + 1, after);
    }

    @Test
    public void aSecondVoteCountsTheFirstVoteOnce() throws Exception {
        signIn(user(0));
        AppDetailActivity detail = open(data().getJSONArray("apps").getJSONObject(0).getInt("appid"));
        TextView good = detail.findViewById(R.id.score_count_praise), bad = detail.findViewById(R.id.score_count_criticize);
        // Takes the number before the first space; "12 人好评" gives 12.
        int goods = Integer.parseInt(good.getText().toString().split(" ")[0]), bads = Integer.parseInt(bad.getText().toString().split(" ")[0]);

        detail.findViewById(R.id.praise_button).performClick();
        // Gives the vote request time to finish before the opposite vote is sent.
        run(2500);
        detail.findViewById(R.id.criticize_button).performClick();
        run(2500);
        // After a praise and then a criticize, each count has gone up by one: the second vote does
        // not take the first one back.
        assertEquals((goods + 1) + " 人好评", good.getText().toString());
        assertEquals((bads + 1) + " 人差评", bad.getText().toString());
    }
}
