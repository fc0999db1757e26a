package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

/**
 * Counters and flags from the report object. Field names are the JSON keys Gson maps by name.
 */
public class BasicPersonalInfo$BasicPersonalReport {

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
	 * Back-reference to the enclosing info object. Gson does not fill it from JSON.
	 */
	final BasicPersonalInfo owner;

	public BasicPersonalInfo$BasicPersonalReport(BasicPersonalInfo owner) {
		this.owner = owner;
	}
}
