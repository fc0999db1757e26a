/*
 * Opens DiagnoseActivity the way the settings screen does and checks every text it finally shows.
 * The settings activity is built and its setting_diagnose view clicked, and the intent that click
 * started is handed to Robolectric to build the diagnose activity. The test then polls until a
 * view reading "重新检测" exists and compares the full, ordered list of texts on the screen.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 16: the settings' network diagnosis, run against the stand-in server, finds all five checks passing. */
public class DiagnoseActivityTest extends WithStandInServer {

    @Test
    public void everyCheckPassesWithTheServerUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_diagnose).performClick();
        Activity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View screen = diagnose.getWindow().getDecorView();
        // Polls at most 1500 times, calling run(100) on each pass, and stops as soon as a view
        // with the text "重新检测" exists; if it never appears, the assertion below fails with the
        // texts as they stand.
        for (int i = 0; i < 1500 && ProgramStart.withText(screen, "重新检测") == null; i++) run(100);
        // The expected list is compared in order, so each check's label must be followed by its
        // own "正常" and the five checks must appear in this sequence.
        assertEquals(Arrays.asList("返回", "网络诊断", "网络状况良好", "网络连接", "正常", "服务器", "正常", "数据接口", "正常",
                "下载服务器", "正常", "下载速度", "正常", "重新检测"), ProgramStart.texts(screen, new ArrayList<>()));
    }
}
