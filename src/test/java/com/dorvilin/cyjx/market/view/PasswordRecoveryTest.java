/*
 * Covers password recovery through FindPasswordActivity and checks that its step survives
 * recreation. shown polls until a view id exists and then waits a further run(300); type sets a
 * TextView's text; pick opens a field's dialog and clicks the entry with the given question;
 * findPassword enters a user name on step one; resetTo sets a new password and proves it with a
 * login through UserApi. One test stores two questions and their answers in
 * SecurityCenterActivity, another reads the six-digit code the server put in the user's messages,
 * and the last saves state on step two and restores it.
 */
package com.dorvilin.cyjx.market.view;

import static com.dorvilin.cyjx.market.ProgramStart.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job 8: security questions picked and answered in SecurityCenterActivity, and the mailbox code,
 * each lead FindPasswordActivity to a new password that logs in; a wrong answer or code is refused.
 */
public class PasswordRecoveryTest extends WithDataUser {

    /** The view with the given id once the screen shows it. */
    static View shown(Activity screen, int id) throws Exception {
        // Polls for up to 50 passes while the id is absent; the returned view can still be null if
        // it never appears, and callers that click it would then throw NullPointerException.
        for (int i = 0; i < 50 && screen.findViewById(id) == null; i++) run(100);
        // The fixed run(300) follows even when the view was already present, so every caller waits
        // at least that long.
        run(300);
        return screen.findViewById(id);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void pick(View field, String question) {
        field.performClick();
        // The field's click is expected to show a dialog; that dialog's window is laid out so its
        // entries can be found by their text.
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PersonalCentreTest.layOut(list);
        withText(list, question).performClick();
    }

    /** Sets the new password on the last step and logs in with it. */
    static void resetTo(FindPasswordActivity find, String name, String password) throws Exception {
        shown(find, R.id.set_new_password_input);
        type(find, R.id.set_new_password_input, password);
        type(find, R.id.set_new_password_confirm, password);
        find.findViewById(R.id.set_new_password_submit).performClick();
        // Success means the screen finishes; if it has not finished after 50 passes, the assertion
        // below fails with its message.
        for (int i = 0; i < 50 && !find.isFinishing(); i++) run(100);
        assertTrue("the new password is not set", find.isFinishing());
        String login = ask(callback -> UserApi.login(name, password, callback));
        // The login reply is used as the failure message, and a userinfo key in the reply is what
        // counts as a successful login.
        assertTrue(login, new JSONObject(login).has("userinfo"));
    }

    static FindPasswordActivity findPassword(String name) throws Exception {
        // A fresh screen is built, the name is typed into step one and its control is clicked;
        // nothing waits here, so callers use shown for the next step.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.find_pwd_step1_input, name);
        find.findViewById(R.id.find_pwd_step1_control).performClick();
        return find;
    }

    @Test
    public void questionsSetInTheSecurityCentreRecoverThePassword() throws Exception {
        JSONObject user = user(1);
        // The questions picked are entries 0 and 3 of the data's question list, taken by their
        // text.
        String first = data().getJSONArray("questions").getJSONObject(0).getString("question");
        String second = data().getJSONArray("questions").getJSONObject(3).getString("question");
        signIn(user);
        ShadowChoreographer.setPaused(true);
        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // The security centre first asks for the current password, "123456", which the done button
        // submits.
        type(centre, R.id.et_login_fragment_authentication_input, "123456");
        centre.findViewById(R.id.tv_titlebar_fragment_authentication_donebtn).performClick();
        // The question edit button opens the form, and the form's save button is then awaited.
        shown(centre, R.id.security_center_question_edit).performClick();
        shown(centre, R.id.secrecy_settings_save);
        // The first question is picked through secrecy_settings_security_question and the second
        // through secrecy_settings_security_answer.
        pick(centre.findViewById(R.id.secrecy_settings_security_question), first);
        pick(centre.findViewById(R.id.secrecy_settings_security_answer), second);
        // The answers go into the fields named old_pwd_input and new_pwd_input, "上海" for the first
        // question and "实验小学" for the second, the same pair used at recovery.
        type(centre, R.id.secrecy_settings_old_pwd_input, "上海");
        type(centre, R.id.secrecy_settings_new_pwd_input, "实验小学");
        centre.findViewById(R.id.secrecy_settings_save).performClick();
        // The status view must read "已设置" once the save has completed.
        assertEquals("已设置", ((TextView) shown(centre, R.id.security_center_question_status)).getText().toString());

        FindPasswordActivity find = findPassword(user.getString("username"));
        shown(find, R.id.verify_by_security).performClick();
        TextView question = (TextView) shown(find, R.id.question_1);
        // Waits until question_1 contains the first question's text, so the questions have loaded
        // in the order they were set.
        for (int i = 0; i < 50 && !question.getText().toString().contains(first); i++) run(100);
        // A wrong first answer, "杭州", goes in beside the correct second one.
        type(find, R.id.answer_1, "杭州");
        type(find, R.id.answer_2, "实验小学");
        find.findViewById(R.id.verify_security_next_btn).performClick();
        // The refusal shows as star_hint_1 becoming visible, not as a toast.
        for (int i = 0; i < 50 && find.findViewById(R.id.star_hint_1).getVisibility() != View.VISIBLE; i++) run(100);
        assertEquals(View.VISIBLE, find.findViewById(R.id.star_hint_1).getVisibility());
        // Only answer_1 is retyped, and answer_2 keeps "实验小学" from before.
        type(find, R.id.answer_1, "上海");
        find.findViewById(R.id.verify_security_next_btn).performClick();
        resetTo(find, user.getString("username"), "654321");
    }

    @Test
    public void theMailboxCodeRecoversThePassword() throws Exception {
        JSONObject user = user(0);
        ShadowChoreographer.setPaused(true);
        FindPasswordActivity find = findPassword(user.getString("username"));
        // The email route is chosen, and its code request is clicked once that view shows.
        shown(find, R.id.verify_by_email_box).performClick();
        shown(find, R.id.email_get_single_code).performClick();
        run(1000);
        // The test signs in as the same user only to read their messages, where the code is looked
        // for.
        UserAccount account = signIn(user);
        // The first run of six digits anywhere in the messages' JSON text is taken as the code;
        // for example, "...code 482913..." gives 482913, but any earlier six-digit number in that
        // text would be taken instead.
        Matcher code = Pattern.compile("\\d{6}").matcher(MessageCentreTest.messagesOnServer(account).toString());
        assertTrue("no code was sent", code.find());
        // The wrong code can never equal the real one: it is 000000 unless the real code is
        // 000000, in which case it is 111111.
        String wrong = code.group().equals("000000") ? "111111" : "000000";
        type(find, R.id.email_box_input, wrong);
        find.findViewById(R.id.submit_button).performClick();
        run(1000);
        // A refused code leaves email_box_input empty, so the check is that the field was cleared,
        // not that a message appeared.
        assertEquals("", ((TextView) find.findViewById(R.id.email_box_input)).getText().toString());
        type(find, R.id.email_box_input, code.group());
        find.findViewById(R.id.submit_button).performClick();
        // The real code is then submitted, and resetTo sets the password to "abcdef".
        resetTo(find, user.getString("username"), "abcdef");
    }

    @Test
    public void aRecreatedScreenKeepsTheStepItShowed() throws Exception {
        ShadowChoreographer.setPaused(true);
        // setup() returns the controller, so its lifecycle can be driven step by step below.
        ActivityController<FindPasswordActivity> controller = Robolectric.buildActivity(FindPasswordActivity.class).setup();
        type(controller.get(), R.id.find_pwd_step1_input, user(0).getString("username"));
        controller.get().findViewById(R.id.find_pwd_step1_control).performClick();
        shown(controller.get(), R.id.verify_by_email_box);
        Bundle state = new Bundle();
        // The activity is paused, its state saved into the bundle, then stopped and destroyed, in
        // that order, as before a recreation.
        controller.pause().saveInstanceState(state).stop().destroy();
        // A new instance is created from the same bundle through setup(state).
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup(state).get();
        assertNotNull(shown(find, R.id.verify_by_email_box));
        // Step one's input must be absent, so restoring state must not put the first step back on
        // top of the restored second one.
        assertNull("the first step is shown again over the restored one", find.findViewById(R.id.find_pwd_step1_input));
    }
}
