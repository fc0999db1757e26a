/*
 * Holds one star-center comment: its text, device, praise state and count, time, reply count and
 * uid. The author is in a nested CommentUserInfo. There is no parsing code here, so other code
 * fills the public fields.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.io.Serializable;

/**
 * 星中心评论
 *
 */
public class StarDetailReview implements Serializable{
    private static final long serialVersionUID = 7963235849738372055L;
    public String    devicemodel;
    public String    content;
    public int       id;
    public boolean   praised;
    public int       praisedcnt;
    public long      createtime;
    public CommentUserInfo userinfo;
    public int       replycnt;
    public int       uid;
    /**
     * Static nested author record that keeps a final reference to the review it belongs to.
     */
    public static class CommentUserInfo implements Serializable{
        private static final long serialVersionUID = -8999797022203295977L;
        final StarDetailReview owner;
        public String color;
        public String nickname;
        public String avatar;
        public int    uid;
        
        
        public CommentUserInfo(StarDetailReview owner) {
            this.owner = owner;
        }
    }
    
    /**
     * userinfo is appended directly, and CommentUserInfo has no toString override, so it prints in
     * the default Object form.
     */
    @Override
    public String toString(){
        return "StarDetailReview{" + "devicemodel='" + devicemodel + '\'' + ", content='" + content
               + '\'' + ", id=" + id + ", praised=" + praised + ", praisedcnt=" + praisedcnt
               + ", userinfo=" + userinfo + ", createtime=" + createtime + ", replycnt="
               + replycnt + ", uid=" + uid + '}';
    }
}
