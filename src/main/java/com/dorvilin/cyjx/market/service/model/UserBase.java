/*
 * Base user record for the profile and attention models. The no-argument constructor fills guest
 * defaults, while the JSON constructor and parseFrom copy lower-case keys into the fields.
 * parseList makes one UserBase per array element, in order.
 */
package com.dorvilin.cyjx.market.service.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBase implements Serializable {
    public int type;             // 用户类型
    public int uid;              // 用户id
    public String userName; // 用户名
    public String nickName;  // 昵称
    public String color;    // 头像颜色
    public String avatarUrl;        // 头像url字符串
    public String userPic;         // 自定义图片
    public long createTime;   // 用户条目创建时间戳
    public String signature;
    /**
     * Starts at 1, but parseFrom overwrites it with optInt, which gives 0 when "styleid" is
     * absent.
     */
    public int styleId = 1;
    public float points;     // 用户积分
    public boolean bindAnswer;//是否绑定了密保
    public String email; // 绑定的邮箱

    public UserBase() {
        uid = 0;
        userName = "游客";
        nickName = "游客";
        color = "#ffffff";
    }

    /**
     * Does not chain to UserBase(), so a field that parseFrom never reaches stays null or 0
     * instead of taking a guest value.
     */
    public UserBase(JSONObject json) {
        try {
            parseFrom(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseFrom(JSONObject json) {
        try {
            this.bindAnswer = json.optBoolean("bindanswer");
            this.email = json.optString("email");
        }catch(Exception e){
            e.printStackTrace();
        }
        this.uid = json.optInt("uid");
        // Replaced only when the key exists, so an object built by UserBase() keeps its guest name
        // when the JSON has no username.
        if(json.has("username")){
            this.userName = json.optString("username");
        }
        this.color = json.optString("color");
        this.avatarUrl = json.optString("avatar");
        this.nickName = json.optString("nickname");
        this.userPic = json.optString("userpic");
        this.createTime = json.optLong("createtime");
        this.signature = json.optString("signature");
        this.styleId = json.optInt("styleid");
        this.type = json.optInt("type");
        // An absent key gives an empty string and leaves points unchanged. Otherwise the trimmed
        // text is parsed, so " 12.5 " becomes 12.5f, and non-numeric text throws
        // NumberFormatException out of this method.
        if (!TextUtils.isEmpty(json.optString("points"))) {
            this.points = Float.parseFloat(json.optString("points").trim());
        }
    }

    public static List<UserBase> parseList(final JSONArray jsonArray) {
        List<UserBase> uList = new ArrayList<UserBase>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject uobj = jsonArray.optJSONObject(i);
            uList.add(new UserBase(uobj));

        }
        return uList;
    }

    @Override
    public String toString() {
        return "UserBase{" + "uid=" + uid + ", type=" + type + ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' + ", color='" + color + '\'' + ", avatarUrl='" +
                avatarUrl + '\'' + ", points=" + points + ", userPic='" + userPic + '\'' +
                ", createTime=" + createTime + ", bindanswer=" + bindAnswer + ", email='" + email +
                '\'' + ", signature='" + signature + '\'' + ", styleid=" + styleId + '}';
    }
}
