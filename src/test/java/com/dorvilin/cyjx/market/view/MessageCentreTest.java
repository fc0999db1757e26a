/*
 * Drives the message centre list and checks it against the server. layOut measures the whole
 * window at a fixed size so the ListView creates its rows, rowOf finds a row by its content text,
 * messagesOnServer fetches the list through MessageApi, and open taps a row and builds the detail
 * activity from the intent that tap starts. The test gives user 0 a welcome message and a follow
 * message and opens each from the list, then expects both to be read on the server. It then
 * deletes the welcome row in edit mode and checks that the list and the server drop it.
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

/** Job 10: the message centre lists the user's messages; tapping one opens it and marks it read, its delete icon deletes it. */
public class MessageCentreTest extends WithDataUser {

    static void layOut(ListView list) {
        View root = list.getRootView();
        // The root, not the list, is measured exactly at 480 by 2400 and laid out, so every
        // ancestor gets bounds and the list has a height in which to create its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    /** The row showing the given content, or null. */
    static View rowOf(ListView list, String content) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.msg_content);
            // Rows without msg_content are skipped, and the first row whose text equals content
            // exactly is returned, so a partial match does not count.
            if (text != null && content.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The user's messages as the server now holds them (cmd 62). */
    static JSONArray messagesOnServer(UserAccount account) throws Exception {
        // Only the list field of the JSON reply is returned, so a reply without that field throws
        // JSONException.
        return new JSONObject(ask(callback -> new MessageApi().loadMessages(account.uid, 1, account.accessKey, 2, callback)))
                .getJSONArray("list");
    }

    /** Taps the row showing the content and returns the detail screen it opens. */
    static PersonalMsgDetailActivity open(PersonalMessageCenterActivity screen, ListView list, View row) {
        // performItemClick gets the row's adapter position and item id, as a real tap on the list
        // would supply them.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        return Robolectric.buildActivity(PersonalMsgDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void twoMessagesAreListedOpenedAndMarkedReadByATapAndOneIsDeleted() throws Exception {
        JSONObject user = user(0), fan = user(2);
        // The expected welcome text is the data's template with {nickname} replaced by user 0's
        // nickname; for example, a template "Hi {nickname}" with nickname "X" gives "Hi X".
        String welcome = data().getJSONObject("welcome").getString("content").replace("{nickname}", user.getString("nickname"));
        // The follow message is expected to read as the fan's nickname followed by " 关注了你".
        String follow = fan.getString("nickname") + " 关注了你";
        int uid = user.getInt("uid");
        UserAccount other = signIn(fan);
        ask(callback -> MessageApi2.sendFriendRequest(other.uid, uid, other.accessKey, callback));
        UserAccount account = signIn(user);
        ShadowChoreographer.setPaused(true);
        PersonalMessageCenterActivity screen = Robolectric.buildActivity(PersonalMessageCenterActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.message_center_listview);
        // Polls until both rows are present; rowOf lays the list out again on every check.
        for (int i = 0; i < 100 && (rowOf(list, welcome) == null || rowOf(list, follow) == null); i++) run(100);
        assertNotNull("the welcome message is not listed", rowOf(list, welcome));
        assertEquals(View.VISIBLE, rowOf(list, follow).findViewById(R.id.msg_unread).getVisibility());

        // Each pair holds a row's content and the type text the detail screen must show, and the
        // follow message is opened before the welcome.
        String[][] shown = {{follow, "关注"}, {welcome, "系统消息"}};
        for (String[] message : shown) {
            PersonalMsgDetailActivity detail = open(screen, list, rowOf(list, message[0]));
            assertEquals(message[0], ((TextView) detail.findViewById(R.id.tv_msg_content)).getText().toString());
            assertEquals(message[1], ((TextView) detail.findViewById(R.id.tv_msg_type)).getText().toString());
        }
        // A single run(1000) comes between the openings and the server read, so both read marks
        // must be stored by then.
        run(1000);
        JSONArray messages = messagesOnServer(account);
        assertEquals(2, messages.length());
        // Exactly two messages must exist, and each must have status 2.
        for (int i = 0; i < messages.length(); i++) assertEquals(2, messages.getJSONObject(i).getInt("status"));

        // The control button switches the list into the mode in which rows show msg_delete.
        screen.findViewById(R.id.message_center_control).performClick();
        View delete = rowOf(list, welcome).findViewById(R.id.msg_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Rather than polling, the loop always makes fifteen passes and checks after each one that
        // the list and its adapter agree on the count.
        for (int i = 0; i < 15; i++) {
            run(100);
            // A scroll or touch during the fade lays the list out, which fails on an unnoticed change.
            assertEquals("the list's rows changed without a notice", list.getCount(), list.getAdapter().getCount());
        }
        assertEquals(1, messagesOnServer(account).length());
        // The welcome row must also be gone from the laid-out list.
        assertEquals(null, rowOf(list, welcome));
    }
}
