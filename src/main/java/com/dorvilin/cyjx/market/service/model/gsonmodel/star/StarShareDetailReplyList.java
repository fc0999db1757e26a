/*
 * Holds one page of replies to a share. Each reply has its text, device, id and time, plus both
 * its author and the user it answers, as StarShareDetailBean.UserInfo.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.util.List;

/**
 * 星中心 星分享详情 回复消息
 *
 */
public class StarShareDetailReplyList{

    public int                                       pagesize;
    public List<StarShareDetailReply> list;

    public static class StarShareDetailReply{

        public String                                    devicemodel;
        public String                                    content;
        public int      id;
        public long                            createtime;

        public StarShareDetailBean.UserInfo    userinfo;
        /**
         * The user being replied to, kept apart from the author in userinfo. Both need an
         * enclosing StarShareDetailBean to be created.
         */
        public StarShareDetailBean.UserInfo    touserinfo;
        final StarShareDetailReplyList owner;

        public StarShareDetailReply(StarShareDetailReplyList owner){
            this.owner = owner;
        }
    }
}
