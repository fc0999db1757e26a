/*
 * Checks the personal centre screens against the data set. layOut measures a view's window at 480
 * by 2400 so lists create rows, countOf reads the count_text beside a titled row, following tells
 * whether one data user's follows array holds another's uid, and centreOf signs a viewer in and
 * builds PersonalActivity for another user's uid. The tests compare the counts in the own centre
 * and in another user's centre, and they follow and unfollow. They also check the order of
 * collected apps, a saved signature followed by a new avatar, a picked skin with its mode, and the
 * posts reached from the home screen's share_num.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.baseloading.BackGroundSkinLoadingPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: the own personal centre, opened as the drawer's avatar opens it, shows the server's counts;
 * another user's centre follows and unfollows; the profile editor saves a signature; a skin is saved.
 */
public class PersonalCentreTest extends WithDataUser {

    public static void layOut(View view) {
        // The root is measured with EXACTLY specs and laid out at the origin; other test classes
        // call this method before searching views by text, because a ListView or RecyclerView that
        // has not been laid out holds no child rows.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    /** The count shown beside the row with the given label, or null while there is no such row. */
    static String countOf(ListView list, String label) {
        // The list is laid out on every call, so its rows reflect the adapter's current data.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.my_title_text);
            if (title != null && label.equals(title.getText().toString())) {
                // The count is returned exactly as the TextView shows it, spacing included, so
                // callers compare it with strings such as " 3".
                return ((TextView) list.getChildAt(i).findViewById(R.id.count_text)).getText().toString();
            }
        }
        // null means the label is not yet among the laid-out rows, and the polling loops treat
        // that as not yet loaded.
        return null;
    }

    @Test
    public void theOwnCentreShowsTheUsersCountsBesideTheirLabels() throws Exception {
        JSONObject user = user(0);
        // The expected text is a space followed by the number; for example, three favourites give
        // " 3".
        String expected = " " + user.getJSONArray("favorites").length();
        int fans = 0;
        // Fans are counted over every data user whose follows array holds this user's uid,
        // including the user themself if they appear there.
        for (int i = 0; i < data().getJSONArray("users").length(); i++) {
            if (following(user(i), user)) fans++;
        }
        UserAccount account = signIn(user);
        ShadowChoreographer.setPaused(true);
        // The intent carries the own uid as fromuid, with num 0, type 1 and fragmentNum 1, the
        // same extras centreOf uses apart from exitall.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtra("fromuid", account.uid);
        intent.putExtra("num", 0);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.personal_center_list);
        // Only the favourites count is polled; the follow and fan counts are read once it matches,
        // so they must have arrived by then.
        for (int i = 0; i < 100 && !expected.equals(countOf(list, "我的收藏")); i++) run(100);
        assertEquals(expected, countOf(list, "我的收藏"));
        assertEquals(" " + user.getJSONArray("follows").length(), countOf(list, "我的关注"));
        assertEquals(" " + fans, countOf(list, "我的粉丝"));
    }

    static boolean following(JSONObject user, JSONObject other) throws Exception {
        for (int i = 0; i < user.getJSONArray("follows").length(); i++) {
            // Each followed uid is compared with the other user's uid, and the result is false for
            // an empty follows array.
            if (user.getJSONArray("follows").getInt(i) == other.getInt("uid")) return true;
        }
        return false;
    }

    /** Signs the viewer in and opens the other user's centre, as a tap on their avatar does. */
    static PersonalActivity centreOf(JSONObject other, JSONObject viewer) throws Exception {
        signIn(viewer);
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", other.getInt("uid"));
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        // Unlike the own-centre intent, this one sets exitall to true.
        intent.putExtra("exitall", true);
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    @Test
    public void anotherUsersCentreShowsTheirCountsAndFollowsThem() throws Exception {
        JSONObject viewer = user(0), other = user(1);
        int fans = 0;
        for (int i = 0; i < data().getJSONArray("users").length(); i++) {
            if (following(user(i), other)) fans++;
        }
        PersonalActivity screen = centreOf(other, viewer);
        ListView list = (ListView) screen.findViewById(R.id.personal_center_list);
        String follows = " " + other.getJSONArray("follows").length();
        for (int i = 0; i < 100 && !follows.equals(countOf(list, "关注")); i++) run(100);
        assertEquals(follows, countOf(list, "关注"));
        assertEquals(" " + other.getJSONArray("favorites").length(), countOf(list, "收藏的应用"));

        TextView follow = (TextView) screen.findViewById(R.id.personal_center_background_follow);
        // The button's starting text depends on whether the data already has the viewer following
        // the other user.
        assertEquals(following(viewer, other) ? "已关注" : "关注TA", follow.getText().toString());
        follow.performClick();
        // After one follow, the fan count must be one more than the data's count; for example, 2
        // fans in the data give " 3".
        String fansNow = " " + (fans + 1);
        for (int i = 0; i < 50 && !fansNow.equals(countOf(list, "粉丝")); i++) run(100);
        assertEquals("已关注", follow.getText().toString());
        assertEquals(fansNow, countOf(list, "粉丝"));

        follow.performClick();
        // Unfollowing asks for confirmation in a MyDialogActivity started by the screen, and its
        // secondary button confirms.
        Robolectric.buildActivity(MyDialogActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get()
                .findViewById(R.id.dialog_secondary_button).performClick();
        for (int i = 0; i < 50 && !"关注TA".equals(follow.getText().toString()); i++) run(100);
        // With no fans left, the count shows a lone space rather than " 0"; otherwise it must be
        // back to the data's count.
        assertEquals(fans > 0 ? " " + fans : " ", countOf(list, "粉丝"));
    }

    @Test
    public void anotherUsersCollectedAppsShowTheNewestFavouriteFirst() throws Exception {
        JSONObject other = user(1);
        JSONArray favourites = other.getJSONArray("favorites"), apps = data().getJSONArray("apps");
        String[] titles = new String[favourites.length()];
        // titles[j] becomes the title of the app whose appid equals the j-th favourite, so titles
        // keeps the favourites' order; a favourite with no matching app leaves its entry null.
        for (int i = 0; i < apps.length(); i++) {
            for (int j = 0; j < titles.length; j++) {
                if (apps.getJSONObject(i).getInt("appid") == favourites.getInt(j)) titles[j] = apps.getJSONObject(i).getString("title");
            }
        }
        PersonalActivity screen = centreOf(other, user(0));
        ListView list = (ListView) screen.findViewById(R.id.personal_center_list);
        for (int i = 0; i < 100 && countOf(list, "收藏的应用") == null; i++) run(100);
        View row = ProgramStart.withText(list, "收藏的应用");
        // The row is found by its label text and clicked at its adapter position, with an item id
        // of 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity collected = Robolectric.buildActivity(PersonalAppListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View newest = null, oldest = null;
        // Polls until both the last and the first favourite's titles are on screen, laying the
        // window out on each pass.
        for (int i = 0; i < 100 && (newest == null || oldest == null); i++) {
            run(100);
            layOut(collected.getWindow().getDecorView());
            newest = ProgramStart.withText(collected.getWindow().getDecorView(), titles[titles.length - 1]);
            oldest = ProgramStart.withText(collected.getWindow().getDecorView(), titles[0]);
        }
        int[] first = new int[2], last = new int[2];
        newest.getLocationInWindow(first);
        oldest.getLocationInWindow(last);
        // Window y coordinates are compared: the last favourite in the data must sit higher on
        // screen than the first, as y 120 does against y 300.
        assertTrue("the newest favourite shows below the oldest", first[1] < last[1]);
    }

    @Test
    public void aSavedSignatureShowsAsTheSignatureAndTheAvatarStays() throws Exception {
        UserAccount account = signIn(user(0));
        account.platform = "OWEN"; // as LoginFragment sets it for an account of the market's own
        String avatar = account.avatarUrl;
        ShadowChoreographer.setPaused(true);
        PersonalEditActivity screen = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        run(1000);
        layOut(screen.findViewById(R.id.rv_personal_list));
        TextView sign = (TextView) screen.findViewById(R.id.tv_sign_title);
        ((View) sign.getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.personal_sign_ed)).setText("新的签名");
        dialog.findViewById(R.id.personal_sign_ensure).performClick();
        // Polls until the UserAccount singleton holds the new signature.
        for (int i = 0; i < 50 && !"新的签名".equals(account.signature); i++) run(100);
        layOut(sign);
        assertEquals("新的签名", ((TextView) screen.findViewById(R.id.tv_sign_title)).getText().toString());
        // loadingDialog must no longer be showing once the save has completed.
        assertFalse("the submit dialog stays up", screen.loadingDialog.isShowing());
        // Saving a signature must leave avatarUrl as it was before.
        assertEquals(avatar, account.avatarUrl);

        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A small 8 by 8 ARGB bitmap is handed straight to setAvatar, with no picker involved.
        screen.setAvatar(picture);
        // Polls until avatarUrl differs from its old value; it must then start with "http", and
        // the signature must still be the new one.
        for (int i = 0; i < 50 && avatar.equals(account.avatarUrl); i++) run(100);
        assertTrue(account.avatarUrl, account.avatarUrl.startsWith("http"));
        assertEquals("新的签名", account.signature);
    }

    @Test
    public void aSkinPickedFromTheListIsSavedWithItsMode() throws Exception {
        UserAccount account = signIn(user(0));
        int skins = data().getJSONArray("skins").length();
        ShadowChoreographer.setPaused(true);
        BackGroundSkinActivity screen = Robolectric.buildActivity(BackGroundSkinActivity.class).setup().get();
        // Polls until skinUrls holds as many entries as the data's skins array.
        for (int i = 0; i < 50 && screen.skinUrls.size() < skins; i++) run(100);
        assertEquals(skins, screen.skinUrls.size());
        RecyclerView list = ((BackGroundSkinLoadingPager) screen.findViewById(R.id.pager_loading)).recyclerView;
        layOut(list);
        // The second row, at index 1, is clicked, and the intent it starts must carry the matching
        // skinUrls entry as skinurl.
        list.getChildAt(1).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.skinUrls.get(1), preview.getStringExtra("skinurl"));
        ModeChangeActivity mode = Robolectric.buildActivity(ModeChangeActivity.class, preview).setup().get();
        // second_option is chosen here, and the login reply must later show a styleid of 2.
        mode.findViewById(R.id.second_option).performClick();
        run(500);
        mode.findViewById(R.id.button_confirm).performClick();
        run(1000);
        // The saved state is read back by logging in with the uid and accessKey, and the picked
        // skin's url is expected in userpic.
        JSONObject saved = new JSONObject(ask(callback -> UserApi.login(account.uid, account.accessKey, callback))).getJSONObject("userinfo");
        assertEquals(screen.skinUrls.get(1), saved.getString("userpic"));
        assertEquals(2, saved.getInt("styleid"));
    }

    @Test
    public void theDrawersDynamicsListTheUsersOwnPosts() throws Exception {
        JSONObject user = user(0);
        signIn(user);
        ShadowChoreographer.setPaused(true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        run(500);
        while (shadowOf(home).getNextStartedActivity() != null) continue; // what the home screen opened by itself
        home.findViewById(R.id.share_num).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalShareListActivity.class.getName(), next.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(PersonalShareListActivity.class, next).setup().get();
        JSONArray posts = data().getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            // Only posts whose uid is this user's are checked, and each one's title is polled for
            // up to 100 passes.
            if (posts.getJSONObject(i).getInt("uid") != user.getInt("uid")) continue;
            View title = null;
            for (int j = 0; j < 100 && title == null; j++) {
                run(100);
                title = ProgramStart.withText(mine.getWindow().getDecorView(), posts.getJSONObject(i).getString("title"));
            }
            assertNotNull(posts.getJSONObject(i).getString("title"), title);
        }
    }
}
