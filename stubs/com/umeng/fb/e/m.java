// Stand-in for the Umeng feedback reply, which no registry serves: one message of a conversation.
package com.umeng.fb.e;

public final class m {

    /** Content. */
    public String a;
    /** Type: "user_reply" or "dev_reply". */
    public String c;
    /** Created time, ms since the epoch. */
    public long f;
    /** Status of a user reply: "not_sent" until a sync, then "sent". */
    public String g;
}
