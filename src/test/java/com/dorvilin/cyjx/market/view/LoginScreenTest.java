/*
 * Logs users from the data set in through the first fragment of RegistAndLoginAcitivity and checks
 * what the UserAccount singleton holds afterwards. The first test types a wrong password and
 * expects the "密码错误" toast with the screen still open, then types the right one and expects the
 * screen to finish with the uid and nickname from the data. The second logs a user in, opens
 * PersonalActivity with fragmentNum 18, changes the password there, and waits for the account to
 * be logged out with loginPassword emptied. Each test uses a different data user.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the login page of RegistAndLoginAcitivity refuses a wrong password, then logs a user of the data in; a changed password logs them out. */
public class LoginScreenTest extends WithDataUser {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        JSONObject user = user(1);
        ShadowChoreographer.setPaused(true);
        RegistAndLoginAcitivity screen = Robolectric.buildActivity(RegistAndLoginAcitivity.class).setup().get();
        run(500);
        // The login page is the first entry of fragments, and its view is read only after setup
        // and run(500), so that its fields can be found.
        View page = screen.fragments.get(0).getView();
        ((TextView) page.findViewById(R.id.username_input)).setText(user.getString("username"));
        ((TextView) page.findViewById(R.id.password_input)).setText("123457");
        page.findViewById(R.id.login_button).performClick();
        // Polls for up to 100 passes until the first toast appears.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) run(100);
        assertEquals("密码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString());
        assertFalse(screen.isFinishing());

        ((TextView) page.findViewById(R.id.password_input)).setText("123456");
        page.findViewById(R.id.login_button).performClick();
        // Success is seen through isFinishing, not through a toast.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) run(100);
        assertTrue("the right password does not close the login screen", screen.isFinishing());
        // The uid and nickname in the singleton must match the data user, so the login must have
        // filled UserAccount from the server's reply.
        assertEquals(user.getInt("uid"), UserAccount.getInstance().uid);
        assertEquals(user.getString("nickname"), UserAccount.getInstance().nickName);
    }

    @Test
    public void aChangedPasswordLogsTheUserOutAndTheLoginPasswordGoesWithTheLogin() throws Exception {
        JSONObject user = user(2);
        ShadowChoreographer.setPaused(true);
        RegistAndLoginAcitivity screen = Robolectric.buildActivity(RegistAndLoginAcitivity.class).setup().get();
        run(500);
        View page = screen.fragments.get(0).getView();
        ((TextView) page.findViewById(R.id.username_input)).setText(user.getString("username"));
        ((TextView) page.findViewById(R.id.password_input)).setText("123456");
        page.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) run(100);
        // loginPassword must be set after the login; otherwise the check at the end that it was
        // emptied would prove nothing.
        assertFalse(UserAccount.getInstance().loginPassword.isEmpty());

        PersonalActivity centre = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(screen, PersonalActivity.class).putExtra("fragmentNum", 18)).setup().get();
        run(500);
        ((TextView) centre.findViewById(R.id.detail_origin_password)).setText("123456");
        ((TextView) centre.findViewById(R.id.detail_new_password)).setText("654321");
        ((TextView) centre.findViewById(R.id.detail_new_password_confirm)).setText("654321");
        centre.findViewById(R.id.detail_confirm).performClick();
        // The loop exits as soon as loggedIn turns false, after at most 100 passes of run(100).
        for (int i = 0; i < 100 && UserAccount.getInstance().loggedIn; i++) run(100);
        assertFalse("the changed password did not log the user out", UserAccount.getInstance().loggedIn);
        // Logging out must clear loginPassword to the empty string rather than keep the old value.
        assertEquals("", UserAccount.getInstance().loginPassword);
    }
}
