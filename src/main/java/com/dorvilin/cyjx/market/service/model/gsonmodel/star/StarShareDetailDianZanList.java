/*
 * Holds one page of users who praised a share: the page size and a list of AttentionInfo entries.
 * Each entry has counts, a relation status and profile strings. Each entry keeps a final reference
 * to its page.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.io.Serializable;
import java.util.List;

/**
 * 星中心 星分享详情 点赞列表
 *
 */
public class StarShareDetailDianZanList implements Serializable{
    private static final long serialVersionUID = 7208042647079426536L;

    public int pagesize;

    public List<AttentionInfo> list;

    public static class AttentionInfo implements Serializable{
        private static final long serialVersionUID = -6999039628657728218L;
        /**
         * Back reference, set only by the constructor.
         */
        final StarShareDetailDianZanList owner;

        public int               appcnt;
        public int               uid;
        public String            color;
        public int               attentioncnt;
        public int               relstatus;
        public int               followercnt;
        public String            nickname;
        public String            avatar;
        public String            signature;

        public AttentionInfo(StarShareDetailDianZanList owner){
            this.owner = owner;
        }
    }
}
