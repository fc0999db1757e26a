/*
 * Calls UserApi, AppApi and RegisterHelper directly against MarketServer and waits for their
 * callbacks through Outcome. The first test shows a wrong password refused, then logs in with the
 * accepted one and uses the returned id and access key to post a rating whose comment then heads
 * app 1004's comment list. The second shows device registration answering while the phone state
 * permission is denied.
 */
package com.dorvilin.cyjx.market.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's own request classes against the stand-in server: answers follow its data and earlier requests. */
public class MarketRequestsTest extends WithStandInServer {

    /** The outcome a callback received: a result, or a failure code. */
    static final class Outcome<T> implements ResultCallback<T> {
        /**
         * Volatile, so a value set from another thread is seen by the polling loop in await.
         */
        volatile T result;
        volatile Integer failure;

        @Override
        public void onSuccess(T result, int requestId) {
            this.result = result;
        }

        @Override
        public void onFailure(int code) {
            failure = code;
        }

        Outcome<T> await() throws InterruptedException {
            // Polls for up to 100 rounds of 100 ms; on a timeout both fields stay null, so the
            // caller's null check fails.
            for (int i = 0; i < 100 && result == null && failure == null; i++) run(100);
            return this;
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndAPostedCommentLeadsTheNextList() throws Exception {
        Outcome<String> wrong = new Outcome<>();
        UserApi.login("xiaoming", "654321", wrong);
        assertNotNull("a wrong password must be refused", wrong.await().failure);

        Outcome<String> login = new Outcome<>();
        UserApi.login("xiaoming", "123456", login);
        // The login answer is a JSON string whose userinfo object holds the id and access key the
        // rating needs.
        JSONObject user = new JSONObject(login.await().result).getJSONObject("userinfo");
        int uid = user.getInt("id");
        String accessKey = user.getString("accesskey");

        Outcome<String> posted = new Outcome<>();
        AppApi.submitRating(uid, accessKey, 1004, 5, "测试评论一条", "Robolectric", posted);
        assertNotNull(posted.await().result);

        Outcome<List<CommentInfo>> comments = new Outcome<>();
        AppApi.requestAppList(1004, 1, comments);
        List<CommentInfo> list = comments.await().result;
        assertTrue(list.size() > 1);
        // The list must hold more than the new comment and put it first.
        assertEquals("测试评论一条", list.get(0).content);
    }

    @Test
    public void withoutPhoneStatePermissionTheDeviceStillRegisters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is denied through the TelephonyManager shadow before registration starts.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Outcome<String> registered = new Outcome<>();
        RegisterHelper.registerDevice(context, registered);
        assertNotNull("the device registration got no answer", registered.await().result);
    }
}
