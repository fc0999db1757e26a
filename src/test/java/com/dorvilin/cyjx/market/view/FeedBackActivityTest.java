/*
 * Exercises the feedback screen as reached from the settings. open builds FeedBackActivity from
 * the intent started by the settings' feedback click, send types a message into the focused field
 * and clicks send, and rows reads the texts in the conversation list. The test checks that an
 * empty send raises a toast, that the three contact values reach the map behind feedbackAgent, and
 * that a second opening from the same settings activity lists the same four rows.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Job 15: from the settings, an empty message is refused; two messages and the contact details go
 * to the feedback service, the conversation lists the messages as sent, and lists them again when
 * the screen is opened anew.
 */
public class FeedBackActivityTest extends WithStandInServer {

    @Test
    public void messagesAndContactAreSentAndListedAgainOnReopening() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FeedBackActivity feedback = open(settings);
        feedback.findViewById(R.id.send_button).performClick();
        // Nothing has been typed yet, so this click sends an empty field, and the latest toast's
        // text_view must hold the refusal.
        assertEquals("内容不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString());

        send(feedback, "希望增加夜间模式");
        send(feedback, "下载速度有时很慢");
        feedback.findViewById(R.id.show_contact_btn).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.contact_email_input)).setText("user@example.org");
        ((EditText) contact.findViewById(R.id.contact_qq_input)).setText("123456789");
        ((EditText) contact.findViewById(R.id.contact_phone_input)).setText("13800000000");
        contact.findViewById(R.id.dialog_ok_button).performClick();
        // After the dialog's ok click, the contact values are read back from the map reached
        // through feedbackAgent, under the keys email, qq and phone.
        Map<String, String> saved = feedback.feedbackAgent.b().c();
        assertEquals(Arrays.asList("user@example.org", "123456789", "13800000000"),
                Arrays.asList(saved.get("email"), saved.get("qq"), saved.get("phone")));
        // Each sent message must be followed by its own "发送成功!" row, in the order the messages
        // were sent.
        List<String> listed = Arrays.asList("希望增加夜间模式", "发送成功!", "下载速度有时很慢", "发送成功!");
        assertEquals(listed, rows(feedback));

        feedback.findViewById(R.id.closeBtn).performClick();
        // After closeBtn, a new FeedBackActivity is built from the same settings activity, and its
        // rows must match the earlier list exactly, so rows duplicated or lost on reload fail the
        // test.
        assertEquals(listed, rows(open(settings)));
    }

    private static FeedBackActivity open(Activity settings) throws Exception {
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // run(500) is called once here, not polled, so anything the screen loads later than that
        // is not waited for.
        run(500);
        return feedback;
    }

    /** Types into the message field as a user does (tapping it gives it the focus) and sends. */
    private static void send(FeedBackActivity feedback, String text) throws Exception {
        EditText input = (EditText) feedback.findViewById(R.id.feedback_input_field);
        // Focus is set on the view and also recorded on the activity's shadow, so code that asks
        // the activity for its current focus finds this field.
        input.requestFocus();
        shadowOf(feedback).setCurrentFocus(input);
        input.setText(text);
        feedback.findViewById(R.id.send_button).performClick();
        run(500);
    }

    private static List<String> rows(FeedBackActivity feedback) {
        // Passes a fresh list on every call, so the result holds only the texts under lv.
        return ProgramStart.texts(feedback.findViewById(R.id.lv), new ArrayList<>());
    }
}
