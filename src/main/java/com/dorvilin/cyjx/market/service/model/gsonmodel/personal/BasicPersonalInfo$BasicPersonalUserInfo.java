package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.io.Serializable;

/**
 * 个人基本信息下面的userinfo中的内容
 */
public class BasicPersonalInfo$BasicPersonalUserInfo implements Serializable {

	/**
	 * 用户UID
	 */
	public int uid;
	/**
	 * 用户积分
	 */
	public float points;
	public int type;
	/**
	 * 用户名
	 */
	public String nickname;
	/**
	 * 用户签名
	 */
	public String signature;
	/**
	 * 用户注册邮箱
	 */
	public String email;
	public int styleid;
	/**
	 * 用户头像地址
	 */
	public String avatar;
	public String userpic;
	/**
	 * 用户颜色
	 */
	public String color;
	/**
	 * 用户注册时间
	 */
	public long createtime;

	final BasicPersonalInfo owner;

	/**
	 * owner links back to the enclosing info object. All other field names are the JSON keys Gson
	 * maps by name.
	 */
	public BasicPersonalInfo$BasicPersonalUserInfo(BasicPersonalInfo owner) {
		this.owner = owner;
	}
}
