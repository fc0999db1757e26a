package com.dorvilin.cyjx.market.service.model;

/**
 * Counters of the signed-in user's feed and messages; UserAccount.logout resets them.
 */
public final class FeedStats {
    public static int replyCount;
    public static int messageCount;
    public static int noticeCount;
    public static int praiseCount;
    public static int commentCount;
    public static int fansCount;
    public static int followCount;
    public static int dynamicCount;

    private FeedStats() {
    }
}
