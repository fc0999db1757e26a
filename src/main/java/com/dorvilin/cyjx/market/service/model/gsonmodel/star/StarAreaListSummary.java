/*
 * Parses one star-area list item from an org.json JSONObject into counts, a title, an optional
 * recommended app, image and thumbnail arrays, and author info. It also picks the item's display
 * type. The type rules run in order: the default is 0, then recdata sets 4 or 5, then thumbs
 * overrides with its length capped at 3, then imglist overrides again. The nested RecData and
 * UserInfo each parse their own sub-object and keep a final reference to the summary that built
 * them.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import android.text.TextUtils;

/**
 * 星达人 列表bean
 */
public class StarAreaListSummary implements Serializable{
    /**
     * 0~3：图片数量，4：无描述的应用推荐，5：有描述的应用推荐
     */
    public static final int  APP_TYPE_1            = 4;
    /**
     * The app-recommendation types sit just above the image-count range 0..3, so one int tells the
     * layouts apart.
     */
    public static final int  APP_TYPE_2            = 5;
    public static final int  IMAGE_NUM_0           = 0;
    public static final int  IMAGE_NUM_1           = 1;
    public static final int  IMAGE_NUM_2           = 2;
    public static final int  IMAGE_NUM_3           = 3;
    private static final long serialVersionUID = 202007075133802992L;
    /**
     * Fallback text for RecData.rec_brief when the JSON gives none.
     */
    private static final String   DEFAUL_REMARK	    = "精心打造，完美呈现，用后必定爱不释手。";

    //用于区分展现的条目类型
    public int type = IMAGE_NUM_0;
    //星达人 大分享 主分享动态ID
    public int          id;
    //点赞条数
    public long  praisedcnt;
    //发布时间
    public long createtime;
    //转发条数
    public long transferredcnt;
    //点赞标识
    public boolean praised;
    //标题
    public String title;
    //评论条数
    public long reviewcnt;
    //推荐应用
    public RecData     recdata;
    //多图 列表
    public String[]   imglist;
    //缩略图 列表
    public String[]   thumbs;
    //达人信息
    public UserInfo userinfo;

    public StarAreaListSummary(JSONObject json){
        // Resets to the default before the overrides below.
        type = IMAGE_NUM_0;

        // The opt getters return 0, 0L, false or "" when a key is missing, so a sparse JSON object
        // still builds without throwing.
        id = json.optInt("id");
        praisedcnt = json.optLong("praisedcnt");
        createtime = json.optLong("createtime");
        transferredcnt = json.optLong("transferredcnt");
        title = json.optString("title");
        reviewcnt = json.optLong("reviewcnt");
        praised = json.optBoolean("praised");

        JSONObject optJSONObject = json.optJSONObject("recdata");
        if(optJSONObject != null){
            recdata = new RecData(this, optJSONObject);
            // optString gives "" for a missing key, so an absent rec_desc picks APP_TYPE_1 and a
            // non-empty one picks APP_TYPE_2.
            if(recdata.rec_desc != null && !"".equals(recdata.rec_desc)){
                type = APP_TYPE_2;
            } else {
                type = APP_TYPE_1;
            }
        }

        // A thumbs array overrides any type set by recdata. For example, recdata with a
        // description sets 5, then two thumbs set 2, and an empty array sets 0.
        JSONArray thumbsArray = json.optJSONArray("thumbs");
        if(thumbsArray != null){
            int length = thumbsArray.length();
            if(length >= IMAGE_NUM_0 && length <= IMAGE_NUM_3){
                // The count maps straight to the type for 0 to 3. Five thumbs take the next branch
                // and give type 3.
                type = length;
            } else if(length > IMAGE_NUM_3){
                type = IMAGE_NUM_3;
            } else if(length < IMAGE_NUM_0){
                type = IMAGE_NUM_0;
            }

            // The array keeps every entry, even past the three that the type counts.
            thumbs = new String[length];
            for(int i = 0; i < length; i++){
                thumbs[i] = thumbsArray.optString(i);
            }
        }
        
        // imglist runs after thumbs, so its count wins when both are present: one thumb and three
        // images give type 3.
        JSONArray imgArray = json.optJSONArray("imglist");
        if(imgArray != null){
            int length = imgArray.length();
            if(length >= IMAGE_NUM_0 && length <= IMAGE_NUM_3){
                type = length;
            } else if(length > IMAGE_NUM_3){
                type = IMAGE_NUM_3;
            } else if(length < IMAGE_NUM_0){
                type = IMAGE_NUM_0;
            }

            imglist = new String[length];
            for(int i = 0; i < length; i++){
                imglist[i] = imgArray.optString(i);
            }
        }

        // userinfo stays null when the key is absent or is not an object.
        JSONObject userinfo_json = json.optJSONObject("userinfo");
        if(userinfo_json != null){
            userinfo = new UserInfo(this, userinfo_json);
        }
    }

    /**
     * Built only from the summary constructor, from the recdata sub-object.
     */
    public static class RecData implements Serializable{
        public int    appid;
        public int    catid;
        public String title;
        public String thumb;
        public String downs;
        public String filedownloadurl;
        public String appversion;
        public int    versioncode;
        public int    rec_styleid;
        public int    flag;
        public String identifier;
        public String size;
        public int    minosversion;
        public int    starlevel;
        public String rec_title;

        public String rec_brief;
        public String rec_desc;
        public String rec_bgpic;

        final StarAreaListSummary owner;

        public RecData(StarAreaListSummary owner, JSONObject json){
            this.owner = owner;
            
            rec_title = json.optString("rec_title");
            
            rec_brief = json.optString("rec_brief");
            // TextUtils.isEmpty is true for null or "", so a missing or blank brief becomes
            // DEFAUL_REMARK.
            if(TextUtils.isEmpty(rec_brief)){
                rec_brief = DEFAUL_REMARK;
            }
            
            rec_bgpic = json.optString("rec_bgpic");
            // Left as "" when absent. The summary constructor reads it right after this
            // constructor returns to choose the type.
            rec_desc = json.optString("rec_desc");
            
            
            appversion = json.optString("appversion");
            size = json.optString("size");
            filedownloadurl = json.optString("filedownloadurl");
            title = json.optString("title");
            downs = json.optString("downs");
            thumb = json.optString("thumb");
            identifier = json.optString("identifier");

            rec_styleid = json.optInt("rec_styleid");
            appid = json.optInt("appid");
            starlevel = json.optInt("starlevel");
            flag = json.optInt("flag");
            catid = json.optInt("catid");
            minosversion = json.optInt("minosversion");
            versioncode = json.optInt("versioncode");
        }
    }

    public static class UserInfo implements Serializable{
        public long   attentioncnt;
        public String color;
        public int    uid;
        public long   followercnt;
        public String nickname;
        public String signature;
        public String avatar;
        public int    type;

        final StarAreaListSummary owner;

        /**
         * Missing keys leave 0 or "" in the fields, as in the outer constructor.
         */
        public UserInfo(StarAreaListSummary owner, JSONObject json){
            this.owner = owner;

            this.uid = json.optInt("uid");
            this.attentioncnt = json.optLong("attentioncnt");
            this.color = json.optString("color");
            this.nickname = json.optString("nickname");
            this.followercnt = json.optLong("followercnt");
            this.avatar = json.optString("avatar");
            this.signature = json.optString("signature");
            this.type = json.optInt("type");
        }

        @Override
        public String toString(){
            return "UserInfo{" + "uid=" + uid + ", attentioncnt=" + attentioncnt + ", color='" + color
                   + '\'' + ", nickname='" + nickname + '\'' + ", followercnt=" + followercnt
                   + ", avatar='" + avatar + '\'' + ", signature='" + signature + '\'' + ", type="
                   + type + '}';
        }
    }

    /**
     * Arrays.toString prints the array contents, or "null" for an array that was never set.
     */
    @Override
    public String toString(){
        return "StarAreaListSummary{" + "type=" + type + ", id=" + id + ", praisedcnt=" + praisedcnt
               + ", createtime=" + createtime + ", transferredcnt=" + transferredcnt + ", praised="
               + praised + ", title='" + title + '\'' + ", reviewcnt=" + reviewcnt + ", recdata="
               + recdata + ", imglist=" + Arrays.toString(imglist) + ", thumbs="
               + Arrays.toString(thumbs) + ", userinfo=" + userinfo + '}';
    }
}
