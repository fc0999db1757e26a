/*
 * Signs in through the login screen, opens SettingActivity, taps the Wi-Fi-only row and checks the
 * toggle, the JSON saved under SETTING_INFO and the server's value, then taps the row again. The
 * login must finish before the settings screen is built, since the test expects
 * setting_item_view_4 to be visible. serverSetting reads the server's value by calling
 * UserApi.login with the saved uid and accessKey and taking the named flag from the answer's
 * "report" object.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

/** Job 14: a signed-in user's tap on the Wi-Fi-only row flips it, saves it in SETTING_INFO and on the server. */
public class SettingActivityTest extends WithStandInServer {

    @Test
    public void theWifiOnlyRowIsSavedLocallyAndOnTheServer() throws Exception {
        // As in a new process: the settings singleton takes this test's preferences, not an earlier test's.
        Field instance = SettingInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first argument is null because the field is static; setAccessible lets the write
        // succeed whatever the field's access level.
        instance.set(null, null);
        ShadowChoreographer.setPaused(true);
        Intent login = new Intent(RuntimeEnvironment.getApplication(), RegistAndLoginAcitivity.class).putExtra("toDest", 0);
        Activity loginScreen = Robolectric.buildActivity(RegistAndLoginAcitivity.class, login).setup().get();
        run(300);
        ((EditText) loginScreen.findViewById(R.id.username_input)).setText("xiaoming");
        ((EditText) loginScreen.findViewById(R.id.password_input)).setText("123456");
        loginScreen.findViewById(R.id.login_button).performClick();
        // Waits up to 100 rounds for the login screen to finish. The next check also requires
        // loggedIn, so a screen that closes without logging in still fails.
        for (int i = 0; i < 100 && !loginScreen.isFinishing(); i++) run(100);
        assertTrue("the login failed", loginScreen.isFinishing() && UserAccount.getInstance().loggedIn);
        run(1000);

        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_item_view_4).getVisibility());
        ToggleButton wifiOnly = (ToggleButton) settings.findViewById(R.id.setting_toocle_1);
        // The starting state is read from the toggle, so the checks hold whichever default the
        // account has.
        boolean before = wifiOnly.isChecked();
        settings.findViewById(R.id.setting_item_view_1).performClick();
        run(1000);
        assertEquals(!before, wifiOnly.isChecked());
        // SETTING_INFO is read only after onPause. The empty default makes new JSONObject throw,
        // so a missing entry fails the test.
        controller.pause();
        JSONObject saved = new JSONObject(SetPreferences.getPreferences(ContextUtil.getContext()).getString("SETTING_INFO", ""));
        assertEquals(!before, saved.getBoolean("ONLY_WIFI"));

        assertEquals(!before, serverSetting("downloadunderwifi"));
        // And back, so that one of the two values differs from the account's default on the server.
        controller.resume();
        settings.findViewById(R.id.setting_item_view_1).performClick();
        run(1000);
        assertEquals(before, serverSetting("downloadunderwifi"));
    }

    /** A setting as the server holds it, from the report of the app's session check. */
    private static boolean serverSetting(String name) throws Exception {
        // A one-element array lets the anonymous callback write the answer, and null means no
        // answer yet. On failure it becomes "", which ends the wait, and parsing "" then throws.
        final String[] answer = new String[1];
        UserApi.login(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result, int requestId) {
                answer[0] = result;
            }

            @Override
            public void onFailure(int code) {
                answer[0] = "";
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) run(100);
        // Reads report.<name> as a boolean; any other shape of the answer throws a JSONException.
        return new JSONObject(answer[0]).getJSONObject("report").getBoolean(name);
    }
}
