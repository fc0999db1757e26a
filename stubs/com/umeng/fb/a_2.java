// Stand-in for the Umeng feedback agent, which no registry serves: there is no feedback server,
// so the agent keeps one default conversation and the user info in memory, per application.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.e.o;

import java.util.Map;
import java.util.WeakHashMap;

public final class a_2 {

    private static final Map<Context, com.umeng.fb.e.a_2> conversations = new WeakHashMap<>();
    private static final Map<Context, o> userInfos = new WeakHashMap<>();

    private final Context context;

    public a_2(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The default conversation; every agent of the same application gets the same one. */
    public com.umeng.fb.e.a_2 a() {
        synchronized (conversations) {
            com.umeng.fb.e.a_2 conversation = conversations.get(context);
            if (conversation == null) {
                conversation = new com.umeng.fb.e.a_2();
                conversations.put(context, conversation);
            }
            return conversation;
        }
    }

    /** The stored user info, or null when none was set. */
    public o b() {
        synchronized (userInfos) {
            return userInfos.get(context);
        }
    }

    public void a(o userInfo) {
        synchronized (userInfos) {
            userInfos.put(context, userInfo);
        }
    }

    /** Upload of the user info: there is no server to take it, so nothing is sent. */
    public boolean c() {
        return false;
    }
}
