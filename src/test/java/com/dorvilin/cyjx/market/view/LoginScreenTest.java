package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the login page of RegistAndLoginAcitivity refuses a wrong password, then logs a user of the data in. */
public class LoginScreenTest extends WithDataUser {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        JSONObject user = user(1);
        ShadowChoreographer.setPaused(true);
        RegistAndLoginAcitivity screen = Robolectric.buildActivity(RegistAndLoginAcitivity.class).setup().get();
        run(500);
        View page = screen.fragments.get(0).getView();
        ((TextView) page.findViewById(R.id.username_input)).setText(user.getString("username"));
        ((TextView) page.findViewById(R.id.password_input)).setText("123457");
        page.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) run(100);
        assertEquals("密码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString());
        assertFalse(screen.isFinishing());

        ((TextView) page.findViewById(R.id.password_input)).setText("123456");
        page.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) run(100);
        assertTrue("the right password does not close the login screen", screen.isFinishing());
        assertEquals(user.getInt("uid"), UserAccount.getInstance().uid);
        assertEquals(user.getString("nickname"), UserAccount.getInstance().nickName);
    }
}
