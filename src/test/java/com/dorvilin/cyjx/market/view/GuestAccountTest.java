/*
 * Checks the guest prompt and the guest account flow. The prompt's buttons are found by their
 * texts after the window is laid out, and 注册 and 登录 must start activities whose toDest extra is 1
 * and 0. The skip path then saves through avatarHolder's view, which must leave the UserAccount
 * singleton logged in with isYk set. SetUserNameAndPwdActivity is then driven twice: first with a
 * data user's name that is already taken, which must keep the screen open, then with a fresh name,
 * after which a login with that name must return the guest's uid.
 */
package com.dorvilin.cyjx.market.view;

import static com.dorvilin.cyjx.market.ProgramStart.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: the guest prompt's 注册 and 登录 open those pages; a guest signed in from the prompt sets a
 * user name and password in SetUserNameAndPwdActivity and logs in with them.
 */
public class GuestAccountTest extends WithDataUser {

    @Test
    public void aGuestFromThePromptSetsANameAndPasswordAndLogsInWithThem() throws Exception {
        ShadowChoreographer.setPaused(true);
        TouristLoginAlertActivity prompt = Robolectric.buildActivity(TouristLoginAlertActivity.class).setup().get();
        run(1000);
        View root = prompt.getWindow().getDecorView();
        // The prompt is laid out at 480 by 2400 before any lookup by text.
        PersonalCentreTest.layOut(root);
        withText(root, "注册").performClick();
        // getIntExtra defaults to -1, so a started intent without a toDest extra fails here
        // instead of passing as 0.
        assertEquals(1, shadowOf(prompt).getNextStartedActivity().getIntExtra("toDest", -1));
        withText(root, "登录").performClick();
        assertEquals(0, shadowOf(prompt).getNextStartedActivity().getIntExtra("toDest", -1));

        withText(root, "跳过").performClick();
        run(500);
        prompt.avatarHolder.getView().findViewById(R.id.tv_save).performClick();
        UserAccount guest = UserAccount.getInstance();
        assertTrue(guest.loggedIn && guest.isYk);

        SetUserNameAndPwdActivity screen = Robolectric.buildActivity(SetUserNameAndPwdActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.setting_username_input_edit)).setText(user(0).getString("username"));
        ((TextView) screen.findViewById(R.id.setting_pwd_input_edit)).setText("abc123");
        ((TextView) screen.findViewById(R.id.setting_pwd_confirm_input_edit)).setText("abc123");
        screen.findViewById(R.id.setting_submit_button).performClick();
        // The loop stops once two toasts have been shown in all, a count that includes any toast
        // raised earlier in this test.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() < 2; i++) run(100);
        // The taken name must be refused with exactly this text, and the screen must stay open.
        assertEquals("改账号已被注册，请换一个试试!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString());
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.setting_username_input_edit)).setText("youke_new");
        screen.findViewById(R.id.setting_submit_button).performClick();
        // With a free name, the submit must finish the screen; isFinishing is polled for up to 50
        // passes.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) run(100);
        assertTrue("the account is not set", screen.isFinishing());
        JSONObject login = new JSONObject(ask(callback -> UserApi.login("youke_new", "abc123", callback)));
        // The login with the new name must return the uid the guest already had, so setting a name
        // and password must update the guest's account rather than create another one.
        assertEquals(guest.uid, login.getJSONObject("userinfo").getInt("uid"));
    }
}
