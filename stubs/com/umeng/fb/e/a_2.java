// Stand-in for the Umeng feedback conversation, which no registry serves: the replies live in
// memory only. A sync marks the user replies as sent; with no server there are never developer
// replies, so the listener always gets an empty list of new ones.
package com.umeng.fb.e;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.c_2;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private final List<m> replies = new ArrayList<>();

    public a_2() {
    }

    /** The replies, oldest first (a copy). */
    public synchronized List<m> a() {
        return new ArrayList<>(replies);
    }

    /** Adds a user reply; it stays "not_sent" until the next sync. */
    public synchronized void a(String content) {
        m reply = new m();
        reply.a = content;
        reply.c = "user_reply";
        reply.f = System.currentTimeMillis();
        reply.g = "not_sent";
        replies.add(reply);
    }

    /** Sync; the listener is told on the main thread. */
    public void a(final c_2 listener) {
        final List<m> sent = new ArrayList<>();
        synchronized (this) {
            for (m reply : replies) {
                if (!"dev_reply".equals(reply.c) && !"sent".equals(reply.g)) {
                    reply.g = "sent";
                    sent.add(reply);
                }
            }
        }
        if (listener == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                listener.a(sent);
                listener.b(new ArrayList<m>());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
