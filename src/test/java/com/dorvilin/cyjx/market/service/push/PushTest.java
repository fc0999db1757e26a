package com.dorvilin.cyjx.market.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.AppDetailActivityTest;
import com.dorvilin.cyjx.market.view.SubjectDetailTempActivity;
import com.dorvilin.cyjx.market.view.WebRecommend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/**
 * Job 20: the app's start asks the push server for pushes, every interval the server gives; each
 * push of the server's data is posted once, and a tap opens its app, topic or recommend page.
 */
public class PushTest extends WithStandInServer {

    @Test
    public void eachPushIsPostedOnceAndItsTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager posted = shadowOf(manager);
        JSONObject data = AppDetailActivityTest.data();
        JSONArray pushes = data.getJSONArray("pushes");
        for (int i = 0; i < pushes.length(); i++) {
            // The application's start (before this test) asked for the first; each next one comes a round later.
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(data.getInt("pushinterval")));
            JSONObject push = pushes.getJSONObject(i);
            for (int t = 0; t < 50 && posted.getNotification(push.getInt("id")) == null; t++) run(100);
            Notification n = posted.getNotification(push.getInt("id"));
            assertNotNull(push.getString("title") + " was not posted", n);
            assertEquals(i + 1, posted.size());
            assertEquals(push.getString("title"), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(push.getString("text"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            if ("banner".equals(push.getString("show"))) assertEquals(R.layout.view_push, n.bigContentView.getLayoutId());

            n.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            String type = push.getString("type");
            Class<?> screen = "app".equals(type) ? AppDetailActivity.class : "topic".equals(type) ? SubjectDetailTempActivity.class : WebRecommend.class;
            assertEquals(screen.getName(), opened.getComponent().getClassName());
            if (screen != WebRecommend.class) assertEquals(push.getString("value"), opened.getStringExtra("app".equals(type) ? "appid" : "topicid"));
        }

        // The user clears them; a next start, against a server that has forgotten what it sent, posts none again.
        manager.cancelAll();
        server.stop();
        server.start();
        new HYApplication(app).initialize();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(data.getInt("pushinterval")));
        run(2000);
        assertEquals(0, posted.size());
    }
}
