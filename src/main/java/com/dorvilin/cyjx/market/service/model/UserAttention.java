/*
 * Extends UserBase with follow, fan and app counts and a relation status. Values are read from a
 * JSON object through parseAttentionList or copied from a
 * StarShareDetailDianZanList.AttentionInfo. Both constructors implicitly run UserBase() first, so
 * uid 0, the guest name and the white color are in place before any value is read.
 */
package com.dorvilin.cyjx.market.service.model;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailDianZanList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserAttention extends UserBase implements Serializable {
    public int attentionCount; // 关注数
    public int followerCount; // 粉丝数
    public int appCount;
    public int relStatus; //关系状态

    /**
     * Any exception, including the one a null element causes, is caught here. The element still
     * yields an object that keeps the guest defaults plus whatever counts were set before the
     * failure.
     */
    private UserAttention(JSONObject json) {
        try {
            this.attentionCount = json.optInt("attentioncnt");
            this.followerCount = json.optInt("followercnt");
            this.appCount = json.optInt("appcnt");
            this.relStatus = json.optInt("relstatus");
            this.parseFrom(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userName, type, styleId and the other UserBase fields not copied here keep the values that
     * UserBase() gave them.
     */
    public UserAttention(StarShareDetailDianZanList.AttentionInfo attentionInfo) {
        this.attentionCount = attentionInfo.attentioncnt;
        this.followerCount = attentionInfo.followercnt;
        this.appCount = attentionInfo.appcnt;
        this.relStatus = attentionInfo.relstatus;
        this.signature = attentionInfo.signature;
        this.nickName = attentionInfo.nickname;
        this.avatarUrl = attentionInfo.avatar;
        this.uid = attentionInfo.uid;
        this.color = attentionInfo.color;
    }

    public static List<UserAttention> parseAttentionList(JSONArray jsonArray) {
        List<UserAttention> uList = new ArrayList<UserAttention>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject uobj = jsonArray.optJSONObject(i);
            uList.add(new UserAttention(uobj));
        }
        return uList;
    }

    @Override
    public final String toString() {
        return "UserAttention{" +
                "attentionCnt=" + attentionCount +
                ", followerCnt=" + followerCount +
                ", appcnt=" + appCount +
                ", relStatus=" + relStatus +
                '}';
    }
}
