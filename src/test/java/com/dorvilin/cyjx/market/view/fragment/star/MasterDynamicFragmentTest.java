package com.dorvilin.cyjx.market.view.fragment.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 11: the discovery tab's feed shows the newest post; tapped, its detail shows the post, its author and comments. */
public class MasterDynamicFragmentTest extends WithStandInServer {

    @Test
    public void theNewestPostOpensWithItsAuthorAndComments() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        JSONArray posts = data.getJSONArray("posts"), users = data.getJSONArray("users"), comments = data.getJSONArray("comments");
        JSONObject post = posts.getJSONObject(0);
        for (int i = 1; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getInt("hoursago") < post.getInt("hoursago")) post = posts.getJSONObject(i);
        }
        String author = null;
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("uid") == post.getInt("uid")) author = users.getJSONObject(i).getString("nickname");
        }

        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.discoveryBtn).performClick();
        View title = null;
        for (int i = 0; i < 100 && title == null; i++) {
            run(100);
            title = ProgramStart.withText(home.getWindow().getDecorView(), post.getString("title"));
        }
        assertNotNull("the newest post is not in the feed", title);
        while (shadowOf(home).getNextStartedActivity() != null) continue; // what the home screen opened by itself
        ListView list = (ListView) home.findViewById(R.id.master_dynamic_list);
        int position = list.getPositionForView(title);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("no post screen opened", next);
        assertEquals(StarShareDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StarShareDetailActivity.class, next).setup().get();
        for (int i = 0; i < 100 && ProgramStart.withText(detail.getWindow().getDecorView(), post.getString("title")) == null; i++) run(100);
        run(500);
        List<String> shown = ProgramStart.texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown + "", shown.contains(post.getString("title")));
        assertTrue(shown + "", shown.contains(author));
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            if (c.getString("on").equals("post") && c.getInt("target") == post.getInt("id") && !c.has("fid")) {
                assertTrue(shown + "", shown.contains(c.getString("content")));
            }
        }
    }

}
