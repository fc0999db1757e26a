/*
 * Checks the message centre's mark-all-read path against the server's own record. One data user
 * sends a friend request to another through MessageApi2, so the receiver holds two unread
 * messages. The centre is opened and polled until two rows show the unread mark, and the edit
 * bar's mark-all button is confirmed in a MyDialogActivity. Afterwards no row may show the mark,
 * and every message on the server must have status 2.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 10: "全部标为已读" in the message centre's edit bar marks every message read (its own JVM: the app keeps its context per process). */
public class MessageCentreMarkAllTest extends WithDataUser {

    @Test
    public void markAllReadInTheEditBarMarksEveryMessageRead() throws Exception {
        JSONObject user = user(2), fan = user(1);
        // The fan signs in first so the request carries their uid and accessKey; the user signs in
        // afterwards, which leaves the app signed in as the receiver.
        UserAccount other = signIn(fan);
        int uid = user.getInt("uid");
        ask(callback -> MessageApi2.sendFriendRequest(other.uid, uid, other.accessKey, callback));
        UserAccount account = signIn(user);
        int unread = 0;
        JSONArray messages = MessageCentreTest.messagesOnServer(account);
        // A status of 1 counts as unread, and the assertion then requires exactly two such
        // messages.
        for (int i = 0; i < messages.length(); i++) unread += messages.getJSONObject(i).getInt("status") == 1 ? 1 : 0;
        assertEquals("the welcome and the follow should be unread", 2, unread);

        ShadowChoreographer.setPaused(true);
        PersonalMessageCenterActivity screen = Robolectric.buildActivity(PersonalMessageCenterActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.message_center_listview);
        for (int i = 0; i < 100 && unreadShown(list) < unread; i++) run(100);
        assertEquals(unread, unreadShown(list));
        screen.findViewById(R.id.message_center_control).performClick();
        screen.findViewById(R.id.message_center_allreaded).performClick();
        // The mark-all click starts a confirmation activity instead of acting at once; that
        // activity is built from this intent, and its secondary button confirms.
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        Robolectric.buildActivity(MyDialogActivity.class, dialog).setup().get().findViewById(R.id.dialog_secondary_button).performClick();
        for (int i = 0; i < 50 && unreadShown(list) > 0; i++) run(100);
        assertEquals(0, unreadShown(list));
        messages = MessageCentreTest.messagesOnServer(account);
        // Every message the server returns must have status 2, so marking only the rows on screen
        // would not pass.
        for (int i = 0; i < messages.length(); i++) assertEquals(2, messages.getJSONObject(i).getInt("status"));
    }

    /** How many rows show the unread mark. */
    static int unreadShown(ListView list) {
        // The list is laid out first so it creates its child rows; otherwise getChildCount can be
        // 0 and the count reads zero whatever is unread.
        MessageCentreTest.layOut(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.msg_unread);
            // Rows without a msg_unread view count as read.
            if (mark != null && mark.getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }
}
