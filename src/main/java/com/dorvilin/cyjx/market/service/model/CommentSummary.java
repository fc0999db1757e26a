/*
 * Holds one comment from the full comment data. It reads timestamps, praise counts, text, ids and
 * a SimpleUserInfo built from the nested userinfo object. createtime and date, and also praisedcnt
 * and praisecount, come from separate keys and are stored as sent. A missing key reads as 0, false
 * or an empty string.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class CommentSummary implements Serializable{
    public long createTime; //评论时间
    public long date; //评论时间
    public int praisedCnt; //此评论被点赞次数
    public int praiseCount; //此评论被点赞次数
    public String deviceModel; //设备型号
    public String content; //评论内容
    public int uid; //评论者用户id
    public int id; //评论id
    public boolean praised; //是否被点赞
    public SimpleUserInfo userInfo; //用户信息SimpleUserSummary对象
    public int replyCnt; //回复次数
    public String authorName;// 작자명
    public String userName;

    public CommentSummary(){
        super();
    }

    /**
     * json must be non-null. The nested userinfo value is passed to SimpleUserInfo even when it is
     * absent, in which case optJSONObject gives null.
     */
    public CommentSummary(JSONObject json){
        super();
        this.createTime = json.optLong("createtime");
        this.date = json.optLong("date");
        this.praisedCnt = json.optInt("praisedcnt");
        this.praiseCount = json.optInt("praisecount");
        this.deviceModel = json.optString("devicemodel");
        this.content = json.optString("content");
        this.uid = json.optInt("uid");
        this.id = json.optInt("id");
        this.praised = json.optBoolean("praised");
        this.userInfo = new SimpleUserInfo(json.optJSONObject("userinfo"));
        this.replyCnt = json.optInt("replycnt");
        this.authorName = json.optString("authorname");
        this.userName = json.optString("username");
    }

    @Override
    public final String toString() {
        // authorName and userName are not part of this text.
        return "CommentSummary{" +
                "date=" + date +
                ", createtime=" + createTime +
                ", praisedcnt=" + praisedCnt +
                ", praisecount=" + praiseCount +
                ", devicemodel='" + deviceModel + '\'' +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", id=" + id +
                ", praised=" + praised +
                ", userinfo=" + userInfo +
                ", replycnt=" + replyCnt +
                '}';
    }
}
