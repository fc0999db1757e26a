/*
 * Plain data holder for a user's profile: userinfo carries identity and display fields, and report
 * carries counters and preference flags. The outer class and both nested classes are Serializable.
 * Each nested object keeps a final owner reference that it is given at construction.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.io.Serializable;

/**
 * 个人信息gson实体类
 */
public class BasicPersonalInfo implements Serializable {

    /**
     * Null until assigned; nothing in this class creates it.
     */
    public BasicPersonalUserInfo userinfo;

    public BasicPersonalReport report;

    /**
     * 个人基本信息下面的userinfo中的内容
     */
    public static class BasicPersonalUserInfo implements Serializable {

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

    	/**
    	 * Package-visible back reference, set once by the constructor.
    	 */
    	final BasicPersonalInfo owner;

    	public BasicPersonalUserInfo(BasicPersonalInfo owner) {
    		this.owner = owner;
    	}
    }

    /**
     * Holds per-page counts such as unread messages, followers and downloads, plus boolean
     * switches for downloads, reminders and profile visibility.
     */
    public static class BasicPersonalReport implements Serializable {

    	/**
    	 * 未读信息的条数
    	 */
    	public int unreadmsgcnt;
    	/**登陆后夺的各种页面的条数*/
    	public int attentioncnt;
    	public int downloadcnt;
    	public int favoritecnt;
    	public int followercnt;
    	public int sharedcnt;
    	public int topicfavoritecnt;
    	public int installedapp;
	
    	public boolean remindremaindiskspace;
    	public boolean remindfinisheddownload;
    	/**
    	 * 是否只有在wifi下才下载
    	 */
    	public boolean downloadunderwifi;
    	/**
    	 * 软件安装后是否删除安装包
    	 */
    	public boolean delafterinstalled;
    	/**
    	 * 是否开放个人资料
    	 */
    	public boolean visibleonlyfans;

    	/**
    	 * Package-visible back reference, set once by the constructor.
    	 */
    	final BasicPersonalInfo owner;

    	public BasicPersonalReport(BasicPersonalInfo owner) {
    		this.owner = owner;
    	}
    }
}
