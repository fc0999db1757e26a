/*
 * Copies a user's security-center fields out of one JSON object into public fields, and prints
 * them all back in toString.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class SecurityCenterSummary implements Serializable {
    public long   createTime;
    public int    uid;
    public String username;
    public String level;
    public String email;
    public boolean bindAnswer;
    public String accessKey;

    /**
     * Each field reads its lowercase JSON key. An absent key leaves 0, "" or false, because the
     * opt* calls don't throw.
     */
    public SecurityCenterSummary(JSONObject o) {
        createTime = o.optLong("createtime");
        uid = o.optInt("uid");
        username = o.optString("username");
        level = o.optString("level");
        email = o.optString("email");
        bindAnswer = o.optBoolean("bindanswer");
        accessKey = o.optString("accesskey");
    }

    @Override
    public final String toString() {
        // Labels use the JSON key spellings, such as createtime, not the field names.
        return "SecurityCenterSummary{" +
                "createtime=" + createTime +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", level='" + level + '\'' +
                ", email='" + email + '\'' +
                ", bindanswer=" + bindAnswer +
                ", accesskey='" + accessKey + '\'' +
                '}';
    }
}
