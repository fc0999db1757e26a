/*
 * Plain serializable holder for the header comment of a subject: the author's id, icon and name,
 * the device type, the time text, the content, the star rating, the version, and the praise and
 * reply counters. It has no parsing of its own, so callers assign the public fields. toString
 * prints every field except uid.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

public final class SubjectCommentHeaderSummary implements Serializable {

    public int id;
    public int uid;
    public String userIcon; // 个人头像
    public String userName; // 个人姓名
    public String phoneType; // 用户手机型号
    public String time; // 评论时间
    public String content; // 回复内容
    public boolean isPraised; // 是否赞过
    public int praiseCount; // 赞次数
    public int replyCount; // 回复次数
    public int starCount; // 总体评分
    public String version; // 评论版本

    @Override
    public final String toString() {
        return "SubjectCommentHeaderSummary{" + "id=" + id + ", userIcon='" + userIcon + '\''
                + ", userName='" + userName + '\'' + ", phoneType='" + phoneType + '\'' + ", time='"
                + time + '\'' + ", content='" + content + '\'' + ", isPraised=" + isPraised
                + ", praisecount=" + praiseCount + ", replycnt=" + replyCount + ", starCnt="
                + starCount + ", version='" + version + '\'' + '}';
    }
}
