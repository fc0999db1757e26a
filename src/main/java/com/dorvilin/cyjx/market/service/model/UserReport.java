package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

/**
 * The "report" part of a profile: counts and setting flags, filled by UserProfile.parseFrom.
 */
public final class UserReport implements Serializable {
    public int unreadMsgCount; // 未读消息数
    public int followCount; // 关注数
    public int fansCount; // 粉丝数
    public int shareCount; // 分享数
    public int downloadCount; // 下载数
    public int collectCount; // 收藏应用数
    public int notifyCount; // 已安装应用数
    public int subjectCount; // 收藏专题数
    public int dynamicCount; // 动态数
    public boolean remindRemainDiskSpace;
    public boolean remindAppCompatible;
    public boolean deleteAfterInstalled;
    public boolean downloadUnderWifi;
    public boolean remindFinishedDownload;
    public boolean visibleOnlyFans = true;

    final UserProfile owner;

    public UserReport(UserProfile owner) {
        this.owner = owner;
    }
}
