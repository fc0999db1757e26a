/*
 * Builds a star-center profile from an org.json JSONObject by copying each field with an opt
 * getter. A missing key leaves 0, false or "" instead of throwing. Counts are int except
 * attentioncnt, which is read as long.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 星中心
 */
public class StarCenterSummary implements Serializable{
    private static final long serialVersionUID = -5514929485625188840L;
    public                    int                   uid;
    
    /**
     * 消息数
     */
    public                    int                   msgcnt;
    public                    long                  attentioncnt;
    public                    String                color;
    public                    String                nickname;
    /**
     * 自己是否关注星达人
     */
    public                    boolean               hasattentioned;
    public                    int                   followercnt;
    public                    String                avatar;
    /**
     * 大图
     */
    public                    String                userpic;
    public                    String                brief;
    public                    String                signature;
    public                    int                   photocnt;
    public                    String                voice;

    /**
     * The order of reads does not matter: each field comes from its own key and none depends on
     * another.
     */
    public StarCenterSummary(JSONObject json){
        uid = json.optInt("uid");
        msgcnt = json.optInt("msgcnt");
        attentioncnt = json.optLong("attentioncnt");
        color = json.optString("color");
        nickname = json.optString("nickname");

        // False when the key is absent.
        hasattentioned = json.optBoolean("hasattentioned");
        followercnt = json.optInt("followercnt");
        avatar = json.optString("avatar");
        userpic = json.optString("userpic");
        brief = json.optString("brief");
        signature = json.optString("signature");
        photocnt = json.optInt("photocnt");
        voice = json.optString("voice");
    }

}
