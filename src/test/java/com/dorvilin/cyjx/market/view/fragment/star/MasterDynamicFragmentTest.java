/*
 * Drives the discovery tab's feed of a HomeActivity and the screens a post opens from it, with
 * expectations read from the data file that MarketServer.findDataFile returns. newest picks a
 * post, titleInFeed polls until that post's title is in the feed, and openFromFeed clicks the row
 * and builds StarShareDetailActivity from the started intent. The first test checks the detail's
 * texts and the likers screen. The second checks the pictures in the detail WebView's HTML and the
 * PhotosActivity that a bridge call opens. The third checks that a star's StarCenterActivity shows
 * the description only after its button. animate advances each visible view's running Animation by
 * hand, as the tests run without drawing.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.ImageJsBridge;
import com.dorvilin.cyjx.market.view.PhotosActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailDianZanListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 11: the discovery tab's feed shows the newest post; tapped, its detail shows the post, its author and comments. */
@Config(qualifiers = "w480dp-h1600dp")
public class MasterDynamicFragmentTest extends WithStandInServer {

    /** Lets the view animations of the screen run for the given time, as its drawing would. */
    static void animate(Activity activity, long millis) throws InterruptedException {
        // Works in steps of 100: millis 1500 gives 15 rounds, and 150 gives 2, as t takes 0 and
        // 100.
        for (long t = 0; t < millis; t += 100) {
            run(100);
            // Breadth-first walk: views grows while it is read, so one pass reaches the decor view
            // and every descendant it can.
            List<View> views = new ArrayList<>();
            views.add(activity.getWindow().getDecorView());
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                // A hidden view is skipped together with all its children, so their animations do
                // not advance.
                if (v.getVisibility() != View.VISIBLE) continue;
                Animation a = v.getAnimation();
                // getTransformation at the animation clock's current time moves the animation on;
                // once its time is past, it ends and hasEnded turns true.
                if (a != null && !a.hasEnded()) a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
            }
        }
    }

    /** The newest post of the data that passes the given test, or null. */
    static JSONObject newest(JSONArray posts, java.util.function.Predicate<JSONObject> which) throws Exception {
        JSONObject post = null;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject p = posts.getJSONObject(i);
            // A smaller hoursago is newer. Because < is strict, the earlier post in the array wins
            // a tie: hoursago 5, 2, 2 picks the second post. With no match the result is null, and
            // the callers below use it without a null check.
            if (which.test(p) && (post == null || p.getInt("hoursago") < post.getInt("hoursago"))) post = p;
        }
        return post;
    }

    /** The post's title in the discovery tab's feed of a new home screen. */
    static View titleInFeed(Activity home, JSONObject post) throws Exception {
        // Works on the home screen it is given: clicks discoveryBtn, then polls at most 100 rounds
        // of run(100) for the title.
        home.findViewById(R.id.discoveryBtn).performClick();
        View title = null;
        for (int i = 0; i < 100 && title == null; i++) {
            run(100);
            title = ProgramStart.withText(home.getWindow().getDecorView(), post.getString("title"));
        }
        // After the assertion, intents the home screen had started while loading are drained, so a
        // caller's next getNextStartedActivity sees only what its own tap starts.
        assertNotNull("the post is not in the feed", title);
        while (shadowOf(home).getNextStartedActivity() != null) continue; // what the home screen opened by itself
        return title;
    }

    /** The post's screen, opened by a tap on the post in the discovery tab's feed. */
    static Activity openFromFeed(JSONObject post) throws Exception {
        // Each call builds a new home screen with the choreographer paused.
        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View title = titleInFeed(home, post);
        ListView list = (ListView) home.findViewById(R.id.master_dynamic_list);
        // Turns the title, which may sit deep inside a row, into its adapter position. The child
        // index subtracts the first visible position: position 5 with 3 first visible clicks child
        // 2.
        int position = list.getPositionForView(title);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        // Read once with no polling, so the item click must start the activity before it returns.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("no post screen opened", next);
        assertEquals(StarShareDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StarShareDetailActivity.class, next).setup().get();
        // Waits at most 100 rounds for the post's title on the detail screen, then gives it 500 ms
        // more.
        for (int i = 0; i < 100 && ProgramStart.withText(detail.getWindow().getDecorView(), post.getString("title")) == null; i++) run(100);
        run(500);
        return detail;
    }

    @Test
    public void theNewestPostOpensWithItsAuthorAndComments() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        JSONArray posts = data.getJSONArray("posts"), users = data.getJSONArray("users"), comments = data.getJSONArray("comments");
        // The predicate accepts every post, so this is the newest of all posts.
        JSONObject post = newest(posts, p -> true);
        String author = null;
        // The loop does not stop at a match, so the last user with the post's uid gives the
        // author's name.
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("uid") == post.getInt("uid")) author = users.getJSONObject(i).getString("nickname");
        }

        Activity detail = openFromFeed(post);
        List<String> shown = ProgramStart.texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown + "", shown.contains(post.getString("title")));
        assertTrue(shown + "", shown.contains(author));
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            // Checks comments whose on is "post" and whose target is this post's id; a comment
            // with a fid key is not checked.
            if (c.getString("on").equals("post") && c.getInt("target") == post.getInt("id") && !c.has("fid")) {
                assertTrue(shown + "", shown.contains(c.getString("content")));
            }
        }

        // From 8 likers on, the likers row's "more" button opens the list of them.
        View more = detail.findViewById(R.id.more_like_members);
        // The message carries the post's likers count from the data.
        assertTrue("no more button for " + post.getJSONArray("likedby").length() + " likers", more != null && more.isShown());
        more.performClick();
        // The started intent is read from the application's shadow, not from the detail
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StarShareDetailDianZanListActivity.class.getName(), next.getComponent().getClassName());
        Activity likers = Robolectric.buildActivity(StarShareDetailDianZanListActivity.class, next).setup().get();
        run(1000);
        shown = ProgramStart.texts(likers.getWindow().getDecorView(), new ArrayList<>());
        // Checks each likedby uid that some user has; a likedby uid with no user in the data is
        // not checked.
        for (int i = 0; i < users.length(); i++) {
            for (int j = 0; j < post.getJSONArray("likedby").length(); j++) {
                if (users.getJSONObject(i).getInt("uid") == post.getJSONArray("likedby").getInt(j)) {
                    assertTrue(shown + "", shown.contains(users.getJSONObject(i).getString("nickname")));
                }
            }
        }
    }

    @Test
    public void aPostsPicturesAreOnItsPageAndATapOpensThatPicture() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        // optInt gives 0 for a post without an images field, so only posts with at least one
        // picture qualify.
        JSONObject post = newest(data.getJSONArray("posts"), p -> p.optInt("images") > 0);

        Activity detail = openFromFeed(post);
        WebView page = (WebView) detail.findViewById(R.id.star_share_detail_view);
        // The HTML is the data the WebView was last given through loadDataWithBaseURL, as
        // Robolectric's shadow records it.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Each picture of the page calls the page's bridge with its number when tapped.
        Matcher img = Pattern.compile("<img[^>]*src=\"([^\"]+)\"[^>]*haoyong\\.showImg\\('?(\\d+)").matcher(html);
        List<String[]> pictures = new ArrayList<>();
        while (img.find()) pictures.add(new String[] {img.group(1), img.group(2)});
        // The number of matched tags must equal the post's images count; the message prints the
        // HTML.
        assertEquals(html, post.getInt("images"), pictures.size());
        // The object the page registered under the name haoyong; calling its showImg here does
        // what the picture's onclick would.
        ImageJsBridge bridge = (ImageJsBridge) shadowOf(page).getJavascriptInterface("haoyong");
        assertNotNull("no haoyong bridge", bridge);

        // The last picture is the one opened, so the counter must read n/n: with 3 pictures that
        // is "3/3".
        String[] last = pictures.get(pictures.size() - 1);
        bridge.showImg(last[1]);
        run(100);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        Activity photos = Robolectric.buildActivity(PhotosActivity.class, next).setup().get();
        run(500);
        // The entry of imglist at the intent's index must be the src of the picture that was
        // opened.
        assertEquals(last[0], next.getStringArrayExtra("imglist")[next.getIntExtra("index", -1)]);
        assertNotNull(ProgramStart.withText(photos.getWindow().getDecorView(), pictures.size() + "/" + pictures.size()));
    }

    @Test
    public void aStarsPageOpensFromTheirPostAndShowsTheDescriptionOnlyWhenAsked() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        JSONArray users = data.getJSONArray("users");
        // stars collects the uids of users whose type is 1, and the post is the newest by one of
        // them.
        List<Integer> stars = new ArrayList<>();
        JSONObject star = null;
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("type") == 1) stars.add(users.getJSONObject(i).getInt("uid"));
        }
        // newest with this predicate needs at least one post by a star; star then becomes the last
        // user whose uid matches the post's.
        JSONObject post = newest(data.getJSONArray("posts"), p -> stars.contains(p.optInt("uid")));
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("uid") == post.getInt("uid")) star = users.getJSONObject(i);
        }

        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View row = titleInFeed(home, post);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        View avatar = row.findViewById(R.id.recommend_avatar) != null ? row.findViewById(R.id.recommend_avatar) : row.findViewById(R.id.star_area_item_avatar);
        avatar.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StarCenterActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StarCenterActivity.class, next).setup().get();
        for (int i = 0; i < 100 && ProgramStart.withText(page.getWindow().getDecorView(), post.getString("title")) == null; i++) run(100);
        assertNotNull("the star's posts are not listed", ProgramStart.withText(page.getWindow().getDecorView(), post.getString("title")));
        View description = page.findViewById(R.id.star_center_desc_container);
        // The description must be hidden right after the star's page has loaded.
        assertFalse("the description shows before it is asked for", description.isShown());

        page.findViewById(R.id.star_desc_button).performClick();
        // 1500 ms of stepped animation, 15 rounds, gives the opening animation time to finish
        // before isShown is read.
        animate(page, 1500);
        assertTrue(description.isShown());
        assertNotNull(ProgramStart.withText(description, star.getString("brief")));
        // Scrolling the description up, the finger barely moving sideways, leaves it open.
        View text = page.findViewById(R.id.detail_desc_scroll);
        // A down at (100, 400) and an up 100 ms later at (102, 200): 200 px upward and 2 px
        // sideways.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 102, 200, 0));
        animate(page, 1500);
        assertTrue("a scroll closed the description", description.isShown());
        // A back press with the description open must hide it and leave the activity running,
        // which isFinishing confirms.
        page.onBackPressed();
        animate(page, 1500);
        assertFalse(description.isShown());
        assertFalse(page.isFinishing());
    }

}
